/*
 * A JPA entity for one account operation: a description, a timestamp and an amount, with a
 * generated identifier.
 */
package Entite;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class operationBancaire implements Serializable {

	@Id
	@GeneratedValue
	private long id;

	private String description;

	/**
	 * TIMESTAMP keeps both the date and the time of day of the operation.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateOperation;

	private double montant;

	public operationBancaire() {
	}

	public operationBancaire(String description, Date dateOperation, double montant) {
		this.description = description;
		this.dateOperation = dateOperation;
		this.montant = montant;
	}

	public String getDescription() {
		return description;
	}

	public double getMontant() {
		return montant;
	}
}
