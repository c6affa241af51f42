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

-- ===== basecfg (colours, terminal kinds and models, K3 material codes, retail types) =====
CREATE TABLE IF NOT EXISTS color_conf (color_id NUMBER(10) PRIMARY KEY, name VARCHAR2(50), status NUMBER(1), remark VARCHAR2(200));
CREATE SEQUENCE IF NOT EXISTS color_conf_id START WITH 100;
-- K3 material codes (xx.BRAND.FACTORY.MODEL.COLOUR); status 0 = valid; TEMINAL_KIND (sic) = terminal_type.id
CREATE TABLE IF NOT EXISTS terminal_type_k3 (code VARCHAR2(60) PRIMARY KEY, name VARCHAR2(100), status NUMBER(1) DEFAULT 0, teminal_kind NUMBER(10));
-- retail-type tree: note_id has 2 characters per level, max_note_id is the next child number
CREATE TABLE IF NOT EXISTS retail_type (
  id NUMBER(10) PRIMARY KEY,
  name VARCHAR2(50),
  status NUMBER(1),
  remark VARCHAR2(200),
  note_id VARCHAR2(20),
  max_note_id NUMBER(4) DEFAULT 1
);
CREATE SEQUENCE IF NOT EXISTS seq_retail_type_id START WITH 100;
CREATE TABLE IF NOT EXISTS retail_vs_retail_type (retail_no VARCHAR2(20), retail_type_id NUMBER(10), status NUMBER(1));
MERGE INTO func_rec KEY (func_code) VALUES
  ('0206', '颜色配置', '/basecfg/colorconf.do?action=queryconf', NULL, 0, 6, 1, NULL),
  ('0207', '终端种类', '/basecfg/terminalkind.do?action=list', NULL, 0, 7, 1, NULL),
  ('0208', '终端型号', '/basecfg/goodsconf.do?action=querygoodsconf', NULL, 0, 8, 1, NULL),
  ('0209', '零售店类型', '/basecfg/shopstyleconf.do?action=queryconf', NULL, 0, 9, 1, NULL);
MERGE INTO color_conf KEY (color_id) VALUES
  (1, '黑色', 1, NULL), (2, '白色', 1, NULL), (3, '银色', 1, NULL), (4, '红色', 1, NULL), (5, '金色', 1, '限量');
MERGE INTO terminal_kind KEY (id) VALUES (6, '手机', 1), (7, '上网卡', 1), (8, '固定台', 1), (9, '酷派手机', 1);
MERGE INTO qingku_conf KEY (id) VALUES (1, '正常销售', 1), (2, '清库', 1);
MERGE INTO terminal_type KEY (id) VALUES
  (1, 'SGH-E258', 1, NULL, '1', 6),
  (2, 'SCH-W599', 1, NULL, '1', 6),
  (3, 'SGH-E1120', 1, '即将停产', '2', 6),
  (4, 'EC169', 1, NULL, '1', 7);
MERGE INTO terminal_type_k3 KEY (code) VALUES
  ('01.SAMSUNG.TJ.SGH-E258.BK', 'SGH-E258 黑色', 0, 1),
  ('01.SAMSUNG.TJ.SGH-E258.WH', 'SGH-E258 白色', 0, 1),
  ('01.SAMSUNG.HZ.SCH-W599.BK', 'SCH-W599 黑色', 0, 2),
  ('01.SAMSUNG.HZ.SGH-E1120.SL', 'SGH-E1120 银色', 0, 3),
  ('02.HUAWEI.SZ.EC169', 'EC169 上网卡', 0, 4),
  ('01.SAMSUNG.TJ.SGH-E2210.BK', 'SGH-E2210 黑色', 0, NULL);
MERGE INTO retail_type KEY (id) VALUES
  (1, '专卖店', 1, NULL, '01', 3),
  (2, '品牌专卖店', 1, NULL, '0101', 1),
  (3, '运营商专营店', 1, NULL, '0102', 1),
  (4, '卖场', 1, NULL, '02', 3),
  (5, '家电卖场', 1, NULL, '0201', 1),
  (6, '通讯卖场', 1, NULL, '0202', 1),
  (7, '社会渠道', 1, NULL, '03', 1);
-- the seeded ids above lie before the sequences' start: move each sequence past the highest id (never backwards)
ALTER SEQUENCE seq_terminal_kind_id RESTART WITH (SELECT GREATEST(NVL((SELECT MAX(id) FROM terminal_kind), 0) + 1, base_value)
  FROM information_schema.sequences WHERE sequence_name = 'SEQ_TERMINAL_KIND_ID');
ALTER SEQUENCE seq_terminal_type_id RESTART WITH (SELECT GREATEST(NVL((SELECT MAX(id) FROM terminal_type), 0) + 1, base_value)
  FROM information_schema.sequences WHERE sequence_name = 'SEQ_TERMINAL_TYPE_ID');
