<%@page contentType="text/html" pageEncoding="UTF-8"%>
<%@taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<h2>Liste des comptes</h2>
<table border="1">
    <tr><th>Id</th><th>Nom</th><th>Solde</th></tr>
    <c:forEach var="compte" items="${comptes}">
    <tr><td>${compte.id}</td><td><c:out value="${compte.nom}"/></td><td>${compte.solde}</td></tr>
    </c:forEach>
</table>
