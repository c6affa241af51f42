-- Schema of the sales network database (H2 in Oracle mode stands in for the Oracle server).
-- Idempotent: run on every connect by the INIT of the dbconn URL.

-- ===== system: operators, roles, functions, log =====
CREATE TABLE IF NOT EXISTS operator_rec (
  login_no VARCHAR2(20) PRIMARY KEY,
  login_name VARCHAR2(50),
  operator_type NUMBER(1),
  effect_begin_time DATE,
  effect_end_time DATE,
  status NUMBER(1),
  prov_code VARCHAR2(10),
  send_mail_flag CHAR(1)
);
CREATE TABLE IF NOT EXISTS operator_right_rec (login_no VARCHAR2(20), func_code VARCHAR2(20));
CREATE TABLE IF NOT EXISTS operator_data_right (login_no VARCHAR2(20), prov_code VARCHAR2(10));
CREATE TABLE IF NOT EXISTS operator_vs_role (login_no VARCHAR2(20), role_code VARCHAR2(10));
CREATE TABLE IF NOT EXISTS role (role_code VARCHAR2(10) PRIMARY KEY, role_name VARCHAR2(50), status NUMBER(1));
CREATE TABLE IF NOT EXISTS role_right (role_code VARCHAR2(10), func_code VARCHAR2(20));
CREATE TABLE IF NOT EXISTS func_rec (
  func_code VARCHAR2(20) PRIMARY KEY,
  func_name VARCHAR2(100),
  src_file VARCHAR2(200),
  desc_info VARCHAR2(200),
  func_type NUMBER(1),
  node_id NUMBER(4),
  status NUMBER(1),
  func_alias VARCHAR2(50)
);
CREATE TABLE IF NOT EXISTS system_log (
  id NUMBER(12) PRIMARY KEY,
  login_no VARCHAR2(20),
  operate_pk_data VARCHAR2(2000),
  operate_desc VARCHAR2(200),
  result_flag NUMBER(1),
  operate_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_system_log_id;
CREATE TABLE IF NOT EXISTS province (prov_code VARCHAR2(10) PRIMARY KEY, prov_name VARCHAR2(50));
-- notices on the login page
CREATE TABLE IF NOT EXISTS news (
  id NUMBER(10) PRIMARY KEY,
  title VARCHAR2(200),
  content VARCHAR2(2000),
  create_time DATE,
  status NUMBER(1)
);

-- ===== seed rows =====
-- the administrator (directory stand-in password: admin123)
MERGE INTO operator_rec KEY (login_no) VALUES
  ('admin', '系统管理员', 1, DATE '2020-01-01', DATE '2099-12-31', 1, NULL, '0');

-- menu (FUNC_TYPE 0) and toolbar (FUNC_TYPE 1) rows; SRC_FILE is the path the menu opens
MERGE INTO func_rec KEY (func_code) VALUES
  ('01', '系统管理', '#', NULL, 0, 2, 1, NULL),
  ('0101', '工号管理', '/system/operator.do?action=list', NULL, 0, 1, 1, NULL);

-- ===== terminal models (shared by base configuration and the terminal rights) =====
CREATE TABLE IF NOT EXISTS terminal_kind (id NUMBER(10) PRIMARY KEY, name VARCHAR2(50), status NUMBER(1) DEFAULT 1);
CREATE SEQUENCE IF NOT EXISTS seq_terminal_kind_id;
CREATE TABLE IF NOT EXISTS qingku_conf (id NUMBER(10) PRIMARY KEY, qingku_name VARCHAR2(50), status NUMBER(1) DEFAULT 1);
CREATE TABLE IF NOT EXISTS terminal_type (
  id NUMBER(10) PRIMARY KEY,
  name VARCHAR2(50),
  status NUMBER(1) DEFAULT 1,
  remark VARCHAR2(200),
  qingku_flag VARCHAR2(2),
  kind_id NUMBER(10)
);
CREATE SEQUENCE IF NOT EXISTS seq_terminal_type_id;
CREATE TABLE IF NOT EXISTS terminal_right (id NUMBER(10) PRIMARY KEY, login_no VARCHAR2(20), terminal VARCHAR2(20));
CREATE SEQUENCE IF NOT EXISTS seq_terminal_right;

-- ===== system: operator roles, data rights, terminal rights, operation log, sync URL =====
-- the third-party sync address (one row; status '1' = enabled), read by pypo.sms.SendMobileToThird
CREATE TABLE IF NOT EXISTS synchonized_url (url VARCHAR2(500), status VARCHAR2(2));
MERGE INTO func_rec KEY (func_code) VALUES ('0106', '工号角色管理', '/system/workandrole.do?action=showQUery', NULL, 0, 3, 1, NULL),
  ('010601', '查询', '/system/workandrole.do?action=queryWorkAndRole', NULL, 1, 1, 1, 'search'),
  ('010602', '保存', '/system/workandrole.do?action=updateWork', NULL, 1, 1, 1, 'save'),
  ('0107', '工号数据权限', '/system/workanddata.do?action=showQUery', NULL, 0, 3, 1, NULL),
  ('010701', '查询', '/system/workanddata.do?action=queryWorkAndData', NULL, 1, 1, 1, 'search'),
  ('010702', '保存', '/system/workanddata.do?action=updateWork', NULL, 1, 1, 1, 'save'),
  ('0108', '工号机型权限', '/system/termright.do?action=list', NULL, 0, 3, 1, NULL),
  ('010801', '查询', '/system/termright.do?action=list', NULL, 1, 1, 1, 'search'),
  ('010802', '保存', '/system/termright.do?action=saveright', NULL, 1, 1, 1, 'save'),
  ('0109', '操作日志查询', '/system/systemlog.do?action=input', NULL, 0, 2, 1, NULL),
  ('010901', '查询', '/system/systemlog.do?action=list', NULL, 1, 1, 1, 'search'),
  ('0110', '同步地址配置', '/synch/synch.do?action=view', NULL, 0, 3, 1, NULL),
  ('011001', '保存地址', '/synch/synch.do?action=updateurl', NULL, 1, 1, 1, 'save'),
  ('011002', '修改状态', '/synch/synch.do?action=updatestatus', NULL, 1, 1, 1, 'update');
-- next child of '01' comes after 0110
UPDATE func_rec SET node_id = 11 WHERE func_code = '01' AND node_id < 11;
