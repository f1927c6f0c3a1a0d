/*
 * A JPA entity for a bank account holding a name, a balance, an identifier generated on persist
 * and the operations it owns. The named query finds an account by its identifier.
 */
package Entite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

@Entity
@NamedQuery(name = "CompteBancaire.TrouverCompteParId", query = "SELECT c FROM CompteBancaire c WHERE c.id = :id")
public class CompteBancaire implements Serializable {

	/**
	 * A primitive long, so it reads 0 until the provider assigns a value on persist.
	 */
	@Id
	@GeneratedValue
	private long id;

	private String nom;

	private double solde;

	// les operations suivent le compte (creation, modification, suppression)
	@OneToMany(cascade = CascadeType.ALL)
	private Collection<operationBancaire> operations = new ArrayList<>();

	/**
	 * JPA needs a no-argument constructor to build instances when loading rows.
	 */
	public CompteBancaire() {
	}

	public CompteBancaire(String nom, double solde) {
		this.nom = nom;
		this.solde = solde;
	}

	public long getId() {
		return id;
	}

	public String getNom() {
		return nom;
	}

	public double getSolde() {
		return solde;
	}

	public void setSolde(double solde) {
		this.solde = solde;
	}

	public Collection<operationBancaire> getOperations() {
		return operations;
	}
}
