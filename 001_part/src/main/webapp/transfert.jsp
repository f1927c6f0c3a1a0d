<%@page contentType="text/html" pageEncoding="UTF-8"%>
<h2>Transfert</h2>
<%-- seule NewServlet effectue les transferts --%>
<form method="post" action="NewServlet">
    <input type="hidden" name="action" value="afficherComptes">
    Du compte (id) : <input name="test"> Vers le compte (id) : <input name="test6"> Montant : <input name="solde">
    <input type="submit" value="Transférer">
</form>
<jsp:include page="afficher_liste_comptes.jsp"/>
