<%@page contentType="text/plain" pageEncoding="UTF-8"%>
<%@page import="Entite.*, Gestionnaire.*, java.sql.*, java.util.Date, javax.naming.InitialContext, javax.sql.DataSource, javax.transaction.UserTransaction"%>
<%-- page des tests seulement : appelle les beans comme le ferait une classe de l'application --%>
<%
	InitialContext ctx = new InitialContext();
	GestionnaireCompteBancaire gestionnaire = (GestionnaireCompteBancaire) ctx.lookup("java:module/GestionnaireCompteBancaire");
	long id = Long.parseLong(request.getParameter("id"));

	out.println("trouve=" + gestionnaire.trouverCompteParId(id).getNom());
	for (operationBancaire op : gestionnaire.getopbyid(id)) {
		out.println("operation=" + op.getDescription() + " " + op.getMontant());
	}
	out.println("inconnu=" + gestionnaire.getopbyid(-1));

	// le solde change en memoire, modifierCompte recharge celui de la base
	UserTransaction ut = (UserTransaction) ctx.lookup("java:comp/UserTransaction");
	ut.begin();
	CompteBancaire c = gestionnaire.trouverCompteParId(id);
	c.setSolde(-1);
	gestionnaire.modifierCompte(c);
	out.println("recharge=" + c.getSolde());
	ut.rollback();

	String description = "operation " + id;
	((gestionnaireoperationcompte) ctx.lookup("java:module/gestionnaireoperationcompte")).persist(new operationBancaire(description, new Date(), 1));
	try (Connection cx = ((DataSource) ctx.lookup("java:comp/DefaultDataSource")).getConnection();
			PreparedStatement ps = cx.prepareStatement("SELECT COUNT(*) FROM OPERATIONBANCAIRE WHERE DESCRIPTION = ?")) {
		ps.setString(1, description);
		ResultSet rs = ps.executeQuery();
		rs.next();
		out.println("persiste=" + rs.getInt(1));
	}
%>
