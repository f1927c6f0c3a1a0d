/*
 * Stateless bean that reads the operations of one account through a JPQL join, and can persist any
 * entity in the same persistence unit.
 */
package Gestionnaire;

import Entite.operationBancaire;

import java.util.Collection;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class gestionnaireoperationcompte {

	 //CREATION ENTITY MANAGER

		@PersistenceContext(unitName = "Banque-ejbPU")
		private EntityManager em;

		public Collection getAlloprbycomptes(long id) {

			// The join returns only the operations linked to that account; an unknown id gives an
			// empty collection rather than null.
			Query query = em.createQuery("SELECT o FROM CompteBancaire m JOIN m.operations o where	m.id= :idClient"); 
			query.setParameter("idClient", id);
			@SuppressWarnings("unchecked")
			Collection<operationBancaire> result = query.getResultList();
			return result;

		}
		
		public void persist(Object object) {
			em.persist(object);
			
			
		

}}
