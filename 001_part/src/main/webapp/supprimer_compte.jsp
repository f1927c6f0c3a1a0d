<%@page contentType="text/html" pageEncoding="UTF-8"%>
<%@include file="WEB-INF/servlet.jspf"%>
<h2>Supprimer un compte</h2>
<form method="post" action="${servlet}">
    <input type="hidden" name="action" value="suppCompteres">
    Id du compte : <input name="test6">
    <input type="submit" value="Supprimer">
</form>
<jsp:include page="afficher_liste_comptes.jsp"/>
