<%@page contentType="text/html" pageEncoding="UTF-8"%>
<p>Versement effectué.</p>
<jsp:include page="afficher_liste_comptes.jsp"/>
