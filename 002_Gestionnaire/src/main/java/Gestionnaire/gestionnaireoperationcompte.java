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

			Query query = em.createQuery("SELECT m FROM COMPTEBANCAIRE_OPERATIONBANCAIRE m where	COMPTEBANCAIRE_ID= :idClient"); 
			query.setParameter("idClient", id);
			@SuppressWarnings("unchecked")
			Collection<operationBancaire> result = query.getResultList();
			return result;

		}
		
		public void persist(Object object) {
			em.persist(object);
			
			
		

}}
