-- 商城的数据库：以 root 载入（mariadb < sql/shop.sql），再次载入即重新开始
SET NAMES utf8mb4;
DROP DATABASE IF EXISTS shop;
CREATE DATABASE shop DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'shop'@'localhost' IDENTIFIED BY 'shop';
GRANT ALL PRIVILEGES ON shop.* TO 'shop'@'localhost';
USE shop;

CREATE TABLE kind (
    kid VARCHAR(20) PRIMARY KEY,
    kname VARCHAR(50)
);

-- 列的顺序与 domain.Comm 的字段顺序一致：insert into comm values(?,?,?,?)
CREATE TABLE comm (
    cid VARCHAR(20) PRIMARY KEY,
    cname VARCHAR(50),
    price INT,
    kid VARCHAR(20)
);

CREATE TABLE user (
    name VARCHAR(50) PRIMARY KEY,
    password VARCHAR(50)
);

INSERT INTO kind VALUES ('1', '图书'), ('2', '食品'), ('3', '服装');
INSERT INTO comm VALUES
    ('1', '牛奶', 5, '2'), ('2', '面包', 8, '2'),
    ('3', '三国演义', 40, '1'), ('4', '水浒传', 38, '1'), ('5', '西游记', 36, '1'),
    ('6', '红楼梦', 45, '1'), ('7', '唐诗三百首', 20, '1'), ('8', '宋词选', 18, '1'),
    ('9', 'T恤', 60, '3');
INSERT INTO user VALUES ('admin', '123456');
