<%@page contentType="text/html" pageEncoding="UTF-8"%>
<%@include file="WEB-INF/servlet.jspf"%>
<!DOCTYPE html>
<html>
    <head>
        <meta charset="UTF-8">
        <title>Banque</title>
    </head>
    <body>
        <h1>Banque</h1>
        <ul>
            <li><a href="${servlet}?action=test">Créer les comptes de test</a></li>
            <li><a href="${servlet}?action=afficherCompte">Afficher les comptes</a></li>
            <li><a href="${servlet}?action=suppCompte">Supprimer un compte</a></li>
            <li><a href="${servlet}?action=versementCompte">Versement</a></li>
            <li><a href="${servlet}?action=retraitCompte">Retrait</a></li>
            <li><a href="${servlet}?action=${servlet == 'Compte' ? 'transfertCompteret' : 'transfertCompte'}">Transfert</a></li>
        </ul>
        <form method="post" action="${servlet}">
            <input type="hidden" name="action" value="creerCompte">
            Nom : <input name="nom"> Solde : <input name="solde">
            <input type="submit" value="Créer le compte">
        </form>
        <%-- un compte du formulaire absent de la liste : rien n'a été fait --%>
        <c:forEach var="compte" items="${comptes}">
            <c:if test="${compte.id == param.test6}"><c:set var="vers" value="${true}"/></c:if>
            <c:if test="${compte.id == param.test}"><c:set var="de" value="${true}"/></c:if>
        </c:forEach>
        <c:set var="fait" value="${vers && (de || param.action != 'transfertres')}"/>
        <c:if test="${param.action == 'verser' && fait}"><p>Versement effectué.</p></c:if>
        <c:if test="${param.action == 'ret' && fait}"><p>Retrait effectué.</p></c:if>
        <c:if test="${param.action == 'transfertres' && fait}"><p>Transfert effectué.</p></c:if>
        <c:if test="${(param.action == 'verser' || param.action == 'ret' || param.action == 'transfertres') && !fait}"><p>Compte inconnu : rien n'a été fait.</p></c:if>
        <%-- les pages de formulaire montrent aussi la liste --%>
        <c:choose>
            <c:when test="${param.action == 'versementCompte'}"><jsp:include page="versement.jsp"/></c:when>
            <c:when test="${param.action == 'retraitCompte'}"><jsp:include page="retarait.jsp"/></c:when>
            <c:when test="${param.action == 'transfertCompte'}"><jsp:include page="transfert.jsp"/></c:when>
            <c:when test="${comptes != null}"><jsp:include page="afficher_liste_comptes.jsp"/></c:when>
        </c:choose>
    </body>
</html>
