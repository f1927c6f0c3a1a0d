<%@page contentType="text/html" pageEncoding="UTF-8"%>
<%@taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:forEach var="compte" items="${comptes}">
    <c:if test="${compte.id == param.test6}"><c:set var="vers" value="${true}"/></c:if>
</c:forEach>
<p>${vers ? 'Versement effectué.' : 'Compte inconnu : rien n\'a été fait.'}</p>
<jsp:include page="afficher_liste_comptes.jsp"/>
