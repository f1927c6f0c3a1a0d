<%@page contentType="text/plain" pageEncoding="UTF-8"%>
<%@page import="Entite.*, Gestionnaire.*, java.sql.*, java.util.Date, javax.naming.InitialContext, javax.sql.DataSource"%>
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

	// le solde change en memoire, modifierCompte l'enregistre dans la base
	CompteBancaire c = gestionnaire.trouverCompteParId(id);
	c.setSolde(c.getSolde() + 1);
	gestionnaire.modifierCompte(c);
	out.println("modifie=" + gestionnaire.trouverCompteParId(id).getSolde());

	gestionnaireoperationcompte operations = (gestionnaireoperationcompte) ctx.lookup("java:module/gestionnaireoperationcompte");
	for (Object op : operations.getAlloprbycomptes(id)) {
		out.println("operation du compte=" + ((operationBancaire) op).getDescription());
	}
	String description = "operation " + id;
	operations.persist(new operationBancaire(description, new Date(), 1));
	try (Connection cx = ((DataSource) ctx.lookup("java:comp/DefaultDataSource")).getConnection();
			PreparedStatement ps = cx.prepareStatement("SELECT COUNT(*) FROM OPERATIONBANCAIRE WHERE DESCRIPTION = ?")) {
		ps.setString(1, description);
		ResultSet rs = ps.executeQuery();
		rs.next();
		out.println("persiste=" + rs.getInt(1));
	}
%>
