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

-- ===== basecfg: parameters, provinces, cities, branches, stock-take client flags =====
CREATE TABLE IF NOT EXISTS system_parameter (
  param_code VARCHAR2(50) PRIMARY KEY,
  param_value VARCHAR2(200),
  param_name VARCHAR2(100),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS sys_param_values (param_code VARCHAR2(50), value_name VARCHAR2(100), value VARCHAR2(200));
CREATE TABLE IF NOT EXISTS kingdee_province (
  prov_code VARCHAR2(10),
  kingdee_prov_code VARCHAR2(20),
  kingdee_prov_name VARCHAR2(50),
  samsung_prov_code VARCHAR2(20),
  samsung_prov_name VARCHAR2(50),
  samsung_area_code VARCHAR2(20),
  samsung_area_name VARCHAR2(50)
);
CREATE TABLE IF NOT EXISTS city (
  city_code VARCHAR2(10) PRIMARY KEY,
  city_name VARCHAR2(50),
  prov_code VARCHAR2(10),
  k3_city_code VARCHAR2(20),
  flag NUMBER(1)
);
-- K3 clients (the K3 import tools refresh it; the column order is relied on by insert ... select elsewhere)
CREATE TABLE IF NOT EXISTS cprater_client (
  code VARCHAR2(30) PRIMARY KEY,
  name VARCHAR2(200),
  attribute VARCHAR2(50),
  provincecode VARCHAR2(20),
  province VARCHAR2(50),
  city VARCHAR2(50),
  citycode VARCHAR2(20),
  client_addr VARCHAR2(200),
  flag NUMBER(1) DEFAULT 0,
  create_time DATE
);
CREATE TABLE IF NOT EXISTS client_type (
  id NUMBER(10) PRIMARY KEY,
  code VARCHAR2(30),
  kind NUMBER(2),
  login_no VARCHAR2(20),
  flag NUMBER(1),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_client_type;
CREATE TABLE IF NOT EXISTS deptmanage (
  dept_no NUMBER(10) PRIMARY KEY,
  fdeptno VARCHAR2(20),
  dept_name VARCHAR2(100),
  prov_code VARCHAR2(10),
  create_time DATE,
  status NUMBER(1) DEFAULT 1
);
CREATE SEQUENCE IF NOT EXISTS seq_deptmanage_id START WITH 100;

MERGE INTO system_parameter KEY (param_code) VALUES
  ('REPORT_SWITCH', '2', '销量上报方式', DATE '2010-01-01'),
  ('SMS_REPLY_SWITCH', '1', '短信回复开关', DATE '2010-01-01');
MERGE INTO sys_param_values KEY (param_code, value) VALUES
  ('REPORT_SWITCH', '仅支持IMEI号', '0'),
  ('REPORT_SWITCH', '仅支持真情卡号', '1'),
  ('REPORT_SWITCH', 'IMEI号和真情卡号均支持', '2'),
  ('SMS_REPLY_SWITCH', '关闭', '0'),
  ('SMS_REPLY_SWITCH', '打开', '1');
MERGE INTO province KEY (prov_code) VALUES
  ('100', '北京'), ('200', '广东'), ('250', '江苏'), ('531', '山东'), ('571', '浙江');
MERGE INTO kingdee_province KEY (kingdee_prov_code) VALUES
  ('100', '01.01', '北京', 'BJ', '北京', 'N', '华北区'),
  ('200', '01.02', '广东', 'GD', '广东', 'S', '华南区'),
  ('250', '01.03', '江苏', 'JS', '江苏', 'E', '华东区'),
  ('531', '01.05', '山东', 'SD', '山东', 'N', '华北区'),
  ('571', '01.04', '浙江', 'ZJ', '浙江', 'E', '华东区');
MERGE INTO city KEY (city_code) VALUES
  ('10', '北京', '100', '01.01.010', 1),
  ('20', '广州', '200', '01.02.020', 1),
  ('755', '深圳', '200', '01.02.755', 1),
  ('25', '南京', '250', '01.03.025', 1),
  ('512', '苏州', '250', '01.03.512', 1),
  ('531', '济南', '531', '01.05.531', 1),
  ('532', '青岛', '531', '01.05.532', 1),
  ('571', '杭州', '571', '01.04.571', 1),
  ('574', '宁波', '571', '01.04.574', 1);
MERGE INTO cprater_client KEY (code) VALUES
  ('01.01.0010.0001', '北京华联通讯器材有限公司', '直供', '01.01', '北京', '北京', '01.01.010', '北京市朝阳区建国路88号', 0, DATE '2010-01-01'),
  ('01.02.0020.0001', '广州天河通讯器材有限公司', '代理', '01.02', '广东', '广州', '01.02.020', '广州市天河区天河路208号', 0, DATE '2010-01-01'),
  ('01.02.0755.0001', '深圳华强电子通讯有限公司', '直供', '01.02', '广东', '深圳', '01.02.755', '深圳市福田区华强北路1号', 0, DATE '2010-01-01'),
  ('01.03.0025.0001', '南京新街口通讯有限公司', '代理', '01.03', '江苏', '南京', '01.03.025', '南京市秦淮区中山路18号', 0, DATE '2010-01-01'),
  ('01.03.0512.0001', '苏州观前通讯有限公司', '直供', '01.03', '江苏', '苏州', '01.03.512', '苏州市姑苏区观前街66号', 0, DATE '2010-01-01'),
  ('01.05.0531.0001', '济南泉城通讯有限公司', '代理', '01.05', '山东', '济南', '01.05.531', '济南市历下区泉城路9号', 0, DATE '2010-01-01'),
  ('01.05.0532.0001', '青岛海滨通讯有限公司', '直供', '01.05', '山东', '青岛', '01.05.532', '青岛市市南区中山路20号', 0, DATE '2010-01-01'),
  ('01.04.0571.0001', '杭州西湖通讯有限公司', '代理', '01.04', '浙江', '杭州', '01.04.571', '杭州市上城区延安路100号', 0, DATE '2010-01-01'),
  ('01.04.0574.0001', '宁波天一通讯有限公司', '直供', '01.04', '浙江', '宁波', '01.04.574', '宁波市海曙区中山西路5号', 0, DATE '2010-01-01');
MERGE INTO deptmanage KEY (dept_no) VALUES
  (1, '1001', '北京分公司', '100', DATE '2010-01-01', 1),
  (2, '1002', '广东分公司', '200', DATE '2010-01-01', 1),
  (3, '1003', '江苏分公司', '250', DATE '2010-01-01', 1),
  (4, '1004', '山东分公司', '531', DATE '2010-01-01', 1),
  (5, '1005', '浙江分公司', '571', DATE '2010-01-01', 1);
-- the administrator's data rights cover the seeded provinces (the city and client-flag screens list by them)
MERGE INTO operator_data_right KEY (login_no, prov_code) VALUES
  ('admin', '100'), ('admin', '200'), ('admin', '250'), ('admin', '531'), ('admin', '571');

MERGE INTO func_rec KEY (func_code) VALUES
  ('02', '基础配置', '#', NULL, 0, 2, 1, NULL),
  ('0201', '系统参数', '/basecfg/parameter.do?action=list', NULL, 0, 1, 1, NULL),
  ('0202', '省份管理', '/basecfg/provincemanager.do?action=provincelist', NULL, 0, 1, 1, NULL),
  ('0203', '地市配置', '/basecfg/cityconf.do?action=showquery', NULL, 0, 1, 1, NULL),
  ('0204', '分支机构', '/basecfg/deptmanage.do?action=list', NULL, 0, 1, 1, NULL),
  ('0205', '盘库客户设定', '/basecfg/clienttype.do?action=init', NULL, 0, 1, 1, NULL);
