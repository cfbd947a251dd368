-- 示例库：H2(Oracle模式)，先建插件的表，再插入几行
drop all objects;
runscript from 'classpath:echainorg-schema.sql';
insert into IC_AUTH_ORGANIZATION values ('1', 'root', 1, '总公司', 0, '0', '/1/');
insert into IC_AUTH_ORGANIZATION values ('11', 'branch', 2, '华东分公司', 0, '1', '/1/11/');
insert into IC_AUTH_ORGANIZATION values ('111', 'dept', 3, '华东财务部', 0, '11', '/1/11/111/');
insert into IC_AUTH_USERS values ('admin', '管理员', 'admin@example.com', '13800000000', 'admin', '1');
insert into IC_AUTH_USERS values ('zhangsan', '张三', 'zhangsan@example.com', '13800000001', '123456', '1');
insert into IC_AUTH_USERS values ('lisi', '李四', 'lisi@example.com', '13800000002', '123456', '1');
insert into IC_AUTH_ROLES values ('approver', '审批人', 'wf');
insert into IC_AUTH_ORG_UR values ('1', 'admin');
insert into IC_AUTH_ORG_UR values ('11', 'zhangsan');
insert into IC_AUTH_ORG_UR values ('111', 'lisi');
insert into IC_AUTH_ORG_UR values ('1', 'approver');
insert into IC_AUTH_USER_ROLE values ('zhangsan', 'approver');
insert into AF_POSITION values ('cashier', '11', '出纳', 'post');
insert into AF_OPERATOR values ('op1', '11', 'zhangsan');
insert into AF_POS_OPERATOR values ('cashier', 'op1');
