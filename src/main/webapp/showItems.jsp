<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" import="java.util.ArrayList,domain.Comm" %>
<html>
<head><title>商品</title></head>
<body>
<form action="save" method="post">
<% for (Comm comm : (ArrayList<Comm>) request.getAttribute("list")) { %>
<p><input type="checkbox" name="check" value="<%= comm.getCid() %>"><%= comm.getCname() %> ￥<%= comm.getPrice() %></p>
<% } %>
<p>
<% for (long i = 1; i <= (Long) request.getAttribute("pages"); i++) { %>
<a href="selectItems?kid=<%= request.getAttribute("kid") %>&id=<%= i %>"><%= i %></a>
<% } %>
</p>
<input type="submit" name="flag" value="继续购物">
<input type="submit" name="flag" value="结账">
</form>
</body>
</html>
