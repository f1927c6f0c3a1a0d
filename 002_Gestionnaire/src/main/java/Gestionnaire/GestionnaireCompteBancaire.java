/*
 * Stateless session bean that manages bank accounts through a container-injected EntityManager. It
 * creates accounts with an opening operation, lists them, looks them up by id, saves changes,
 * deletes them, and applies withdrawals, deposits and transfers. getCompteBancaire returns null
 * when no row matches, and the balance-changing methods then stop without doing anything. Balances
 * are changed on entities loaded inside the bean's transaction, so no explicit merge call follows
 * them.
 */
package Gestionnaire;

import Entite.CompteBancaire;
import Entite.operationBancaire;

import java.util.Collection;
import java.util.Date;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class GestionnaireCompteBancaire {

	

	// CREATION ENTITY MANAGER
	@PersistenceContext(unitName = "Banque-ejbPU")
	private EntityManager em;

	public void persist(Object object) {
		em.persist(object); 
		
	}

	// RECHERCHE D'UN COMPTE CLIENT PAR SON ID
	public CompteBancaire trouverCompteParId(long id) {
		Query q = em.createNamedQuery("CompteBancaire.TrouverCompteParId");
		q.setParameter("id", id);
		// getSingleResult throws NoResultException when no account has this id, unlike
		// getCompteBancaire, which returns null.
		return (CompteBancaire) q.getSingleResult();
	}

	public void creationComptedeTest() {
		creerCompte("la fammille", 3000);
		creerCompte("MIAGE", 600);
		creerCompte("NTDP", 70);
		creerCompte("UNICE", 3000);

	}

	public Collection getAllcomptes() {

		Query query = em.createQuery("SELECT m FROM CompteBancaire m");
		@SuppressWarnings("unchecked")
		Collection<CompteBancaire> result = query.getResultList();
		return result;

	}

	public void creerCompte(String nom, double solde) {

		CompteBancaire c = new CompteBancaire(nom, solde);
		// The opening operation records the starting balance as its amount; for example,
		// creerCompte("MIAGE", 600) adds an operation of 600.
		operationBancaire op = new operationBancaire("Création du compte", new Date(), solde);
		c.getOperations().add(op);
		persist(c);

	}

	public CompteBancaire getCompteBancaire(long id) {
		try {
			// This runs the same lookup as trouverCompteParId, but with an inline query, so a
			// missing id yields null instead of an exception.
			Query query = em.createQuery("SELECT m FROM CompteBancaire m where m.id= :idClient");
			query.setParameter("idClient", id);
			return (CompteBancaire) query.getSingleResult();

		} catch (NoResultException e) {
			return null;
		}
	}

	public Collection<operationBancaire> getopbyid(long id) {
		try {
			CompteBancaire c = getCompteBancaire(id);
			if (c == null) {
				return null;
			}
			return c.getOperations();

		} catch (NoResultException e) {
			return null;
		}
	}

	// enregistre dans la base les modifications du compte
	public void modifierCompte(CompteBancaire c) {
		if (c != null)
			em.merge(c); 
	}

	public void supprimerCompte(CompteBancaire c) {
		if (c != null) {
			// merge returns the managed instance, and refresh and remove must act on that
			// instance; refresh reloads the stored state before removal.
			c = em.merge(c);
			em.refresh(c); 
			em.remove(c);
		}
	}

	
	public void retrait_versement(long compte1, double montant_tran, String typeOperation) {
		// typeOperation is compared exactly, so any other value, including null, leaves the
		// account unchanged.
		if ("retrait".equals(typeOperation)) {
			CompteBancaire compt1 = getCompteBancaire(compte1);
			if (compt1 == null) return; // compte inconnu : rien n'est fait
			// No balance check is made, so a withdrawal of 100 from 70 leaves -30.
			compt1.setSolde(compt1.getSolde() - montant_tran);
			// Both debits and deposits record a positive amount; only the label tells the
			// direction.
			operationBancaire op = new operationBancaire("Débit le compte", new Date(), montant_tran);
			compt1.getOperations().add(op);
		}
		if ("versement".equals(typeOperation)) {
			CompteBancaire compt1 = getCompteBancaire(compte1);
			if (compt1 == null) return; // compte inconnu : rien n'est fait
			compt1.setSolde(compt1.getSolde() + montant_tran);
			operationBancaire op = new operationBancaire("versement dans compte", new Date(), montant_tran);
			compt1.getOperations().add(op);

		}

	}

	public void transfert(long compte1, long compte2, double montant_tran) {
		// Both ids are checked first so that a withdrawal never happens without its matching
		// deposit.
		if (getCompteBancaire(compte1) == null || getCompteBancaire(compte2) == null) return; // rien si un compte est inconnu
		retrait_versement(compte1, montant_tran, "retrait");
		// If both ids are the same, the amount leaves and returns, so the balance is unchanged but
		// two operations are added.
		retrait_versement(compte2, montant_tran, "versement");
	}

}
