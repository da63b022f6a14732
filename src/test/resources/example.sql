create table t_dept (id int primary key, name varchar);
create table t_user (id int primary key, user_name varchar, dept_id int);
create table t_role (user_id int, name varchar);
insert into t_dept values (1, 'dev'), (2, 'ops');
insert into t_user values (1, 'tom', 1), (2, 'jerry', 1), (3, 'spike', 2);
insert into t_role values (1, 'admin'), (1, 'user'), (2, 'user'), (3, 'user');
