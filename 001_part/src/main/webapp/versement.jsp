<%@page contentType="text/html" pageEncoding="UTF-8"%>
<%@include file="WEB-INF/servlet.jspf"%>
<h2>Versement</h2>
<form method="post" action="${servlet}">
    <input type="hidden" name="action" value="versementCompteretaures">
    Id du compte : <input name="test6"> Montant : <input name="sold">
    <input type="submit" value="Verser">
</form>
<jsp:include page="afficher_liste_comptes.jsp"/>
