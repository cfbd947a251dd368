-- AppframeOrgImpl读取的应用表（Oracle）
create table IC_AUTH_ORGANIZATION (
    ORGANIZATION_ID        varchar2(32) primary key,
    ORGANIZATION_TYPE      varchar2(32),
    LEVEL_ID               number(10),
    ORGANIZATION_NAME      varchar2(200),
    DELETEORNOT            number(1),
    PARENT_ORGANIZATION_ID varchar2(32),
    ORGANIZATION_PATH      varchar2(1000)
);

create table IC_AUTH_USERS (
    USER_ID   varchar2(32) primary key,
    USER_NAME varchar2(100),
    EMAIL     varchar2(100),
    PHONE_NO  varchar2(32),
    PASSWORD  varchar2(100),
    STATUS    varchar2(10)
);

create table IC_AUTH_ROLES (
    ROLE_ID     varchar2(32) primary key,
    ROLE_NAME   varchar2(100),
    SYSTEM_TYPE varchar2(32)
);

-- 组织下的用户及角色(UR_ID为用户或角色的id)
create table IC_AUTH_ORG_UR (
    ORGANIZATION_ID varchar2(32),
    UR_ID           varchar2(32)
);

create table IC_AUTH_USER_ROLE (
    USER_ID varchar2(32),
    ROLE_ID varchar2(32)
);

create table AF_POSITION (
    ID       varchar2(32) primary key,
    ORGID    varchar2(32),
    POSINAME varchar2(100),
    POSITYPE varchar2(32)
);

create table AF_OPERATOR (
    ID     varchar2(32) primary key,
    ORGID  varchar2(32),
    USERID varchar2(32)
);

create table AF_POS_OPERATOR (
    POSITIONID varchar2(32),
    OPERATORID varchar2(32)
);
