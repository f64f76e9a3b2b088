<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.ArrayList,domain.Comm" %>
<html>
<head><title>购物车</title></head>
<body>
<h2>购物车</h2>
<table border="1">
<tr><th>编号</th><th>名称</th><th>价格</th></tr>
<% for (Comm comm : (ArrayList<Comm>) session.getAttribute("car")) { %>
<tr><td><%= comm.getCid() %></td><td><%= comm.getCname() %></td><td><%= comm.getPrice() %></td></tr>
<% } %>
</table>
</body>
</html>
