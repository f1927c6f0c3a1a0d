<%@page contentType="text/html" pageEncoding="UTF-8"%>
<%@include file="WEB-INF/servlet.jspf"%>
<h2>Retrait</h2>
<form method="post" action="${servlet}">
    <input type="hidden" name="action" value="retraitComptetretaures">
    Id du compte : <input name="test6"> Montant : <input name="sold">
    <input type="submit" value="Retirer">
</form>
<jsp:include page="afficher_liste_comptes.jsp"/>
