<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.ArrayList,domain.Kind" %>
<html>
<head><title>商品种类</title></head>
<body>
<h2>商品种类</h2>
<% for (Kind kind : (ArrayList<Kind>) request.getAttribute("kindList")) { %>
<p><a href="selectItems?kid=<%= kind.getKid() %>&id=1"><%= kind.getKname() %></a></p>
<% } %>
</body>
</html>
