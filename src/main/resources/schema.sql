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

-- ===== basecfg: operate modes, business formats, channel types, promoter types; stores and promoters (issue 5, jobs 10-13) =====
CREATE TABLE IF NOT EXISTS operate_mode (id NUMBER(10) PRIMARY KEY, name VARCHAR2(100), status NUMBER(1), remark VARCHAR2(200));
CREATE SEQUENCE IF NOT EXISTS seq_operate_mode_id START WITH 100;
CREATE TABLE IF NOT EXISTS yt_mode (id NUMBER(10) PRIMARY KEY, name VARCHAR2(100), status NUMBER(1), remark VARCHAR2(200));
CREATE SEQUENCE IF NOT EXISTS seq_yt_mode_id START WITH 100;
CREATE TABLE IF NOT EXISTS qudao_cfg (id NUMBER(10) PRIMARY KEY, name VARCHAR2(100), status NUMBER(1) DEFAULT 1, create_time DATE);
CREATE SEQUENCE IF NOT EXISTS seq_qudao_id START WITH 100;
CREATE TABLE IF NOT EXISTS seller_type (id NUMBER(10) PRIMARY KEY, name VARCHAR2(100), status NUMBER(1) DEFAULT 1);
CREATE SEQUENCE IF NOT EXISTS seq_sellertype_id START WITH 100;
CREATE TABLE IF NOT EXISTS retail (
  retail_no VARCHAR2(20) PRIMARY KEY,
  retail_name VARCHAR2(100),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  retail_addr VARCHAR2(200),
  phone_no VARCHAR2(30),
  service_principal VARCHAR2(50),
  juridical_person VARCHAR2(50),
  operate_mode_id VARCHAR2(10),
  yt_mode_id VARCHAR2(10),
  retail_type_id VARCHAR2(50),
  retail_state NUMBER(1),
  create_time DATE,
  baolei_no VARCHAR2(30),
  retail_qd_id NUMBER(10),
  client_id VARCHAR2(30),
  retail_phone VARCHAR2(30),
  is_sanxing VARCHAR2(1)
);
CREATE TABLE IF NOT EXISTS seller (
  seller_no VARCHAR2(20) PRIMARY KEY,
  seller_name VARCHAR2(50),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  id_card VARCHAR2(20),
  seller_sex VARCHAR2(1),
  phone_no VARCHAR2(30),
  seller_type NUMBER(1),
  status NUMBER(1),
  hire_date VARCHAR2(20),
  dismiss_date VARCHAR2(20),
  retail_no VARCHAR2(20),
  create_time DATE,
  prop VARCHAR2(50),
  seller_attribute NUMBER(10),
  seller_birthday VARCHAR2(20),
  seller_edu VARCHAR2(1)
);
MERGE INTO operate_mode KEY (id) VALUES
  (1, '自营', 1, '厂家自营门店'),
  (2, '联营', 1, '与卖场联合经营'),
  (3, '代销', 1, '代理商代销');
MERGE INTO yt_mode KEY (id) VALUES
  (1, '手机卖场', 1, NULL),
  (2, '家电连锁', 1, NULL),
  (3, '运营商营业厅', 1, NULL),
  (4, '百货商场', 1, NULL);
MERGE INTO qudao_cfg KEY (id) VALUES
  (1, '国包', 1, DATE '2020-01-01'),
  (2, '省包', 1, DATE '2020-01-01'),
  (3, '运营商', 1, DATE '2020-01-01'),
  (4, '全国连锁', 1, DATE '2020-01-01');
MERGE INTO seller_type KEY (id) VALUES
  (1, '专职促销员', 1),
  (2, '兼职促销员', 1),
  (3, '临时促销员', 1),
  (4, '代理商促销员', 1),
  (5, '厂家直派促销员', 1),
  (6, '督导', 1);
MERGE INTO func_rec KEY (func_code) VALUES
  ('0210', '运营模式', '/basecfg/shopoperateconf.do?action=queryconf', NULL, 0, 1, 1, NULL),
  ('0211', '业态', '/basecfg/shoptypeconf.do?action=queryconf', NULL, 0, 1, 1, NULL),
  ('0212', '渠道类型', '/basecfg/qudaocfg.do?action=list', NULL, 0, 1, 1, NULL),
  ('0213', '促销员类型', '/basecfg/sellertypecfg.do?action=list', NULL, 0, 1, 1, NULL);
