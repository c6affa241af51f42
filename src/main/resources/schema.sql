-- Schema of the sales network database (H2 in Oracle mode stands in for the Oracle server).
-- Idempotent: run on every connect by the INIT of the dbconn URL. Seed rows are inserted only where their key is
-- absent (MERGE ... WHEN NOT MATCHED), so edits of seeded rows stay.

-- ===== system: operators, roles, functions, log =====
CREATE TABLE IF NOT EXISTS operator_rec (
  login_no VARCHAR2(20) PRIMARY KEY,
  login_name VARCHAR2(50),
  operator_type NUMBER(1),
  effect_begin_time DATE,
  effect_end_time DATE,
  status NUMBER(1),
  prov_code VARCHAR2(10),
  send_mail_flag CHAR(1),
  expreport VARCHAR2(1)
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
MERGE INTO operator_rec t0 USING (VALUES
  ('admin', '系统管理员', 1, DATE '2020-01-01', DATE '2099-12-31', 1, NULL, '0')) s0(login_no, login_name, operator_type, effect_begin_time, effect_end_time, status, prov_code, send_mail_flag)
  ON (t0.login_no = s0.login_no) WHEN NOT MATCHED THEN INSERT (login_no, login_name, operator_type, effect_begin_time, effect_end_time, status, prov_code, send_mail_flag) VALUES (s0.login_no, s0.login_name, s0.operator_type, s0.effect_begin_time, s0.effect_end_time, s0.status, s0.prov_code, s0.send_mail_flag);

-- menu (FUNC_TYPE 0) and toolbar (FUNC_TYPE 1) rows; SRC_FILE is the path the menu opens
MERGE INTO func_rec t0 USING (VALUES
  ('01', '系统管理', '#', NULL, 0, 2, 1, NULL),
  ('0101', '工号管理', '/system/operator.do?action=list', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- menu folders of the other areas
MERGE INTO func_rec t0 USING (VALUES
  ('03', '查询管理', '#', NULL, 0, 1, 1, NULL),
  ('04', '统计报表', '#', NULL, 0, 1, 1, NULL),
  ('05', '盘库管理', '#', NULL, 0, 1, 1, NULL),
  ('06', '奖励与退换机', '#', NULL, 0, 1, 1, NULL),
  ('07', '短信与真情卡', '#', NULL, 0, 1, 1, NULL),
  ('08', 'K3接口与预测', '#', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);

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
  kind_id NUMBER(10),
  root_name VARCHAR2(50),
  parent_id NUMBER(10),
  parent_name VARCHAR2(50)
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

MERGE INTO system_parameter t0 USING (VALUES
  ('REPORT_SWITCH', '2', '销量上报方式', DATE '2010-01-01')) s0(param_code, param_value, param_name, create_time)
  ON (t0.param_code = s0.param_code) WHEN NOT MATCHED THEN INSERT (param_code, param_value, param_name, create_time) VALUES (s0.param_code, s0.param_value, s0.param_name, s0.create_time);
MERGE INTO sys_param_values t0 USING (VALUES
  ('REPORT_SWITCH', '仅支持IMEI号', '0'),
  ('REPORT_SWITCH', '仅支持真情卡号', '1'),
  ('REPORT_SWITCH', 'IMEI号和真情卡号均支持', '2')) s0(param_code, value_name, value)
  ON (t0.param_code = s0.param_code AND t0.value = s0.value) WHEN NOT MATCHED THEN INSERT (param_code, value_name, value) VALUES (s0.param_code, s0.value_name, s0.value);
MERGE INTO province t0 USING (VALUES
  ('100', '北京'), ('200', '广东'), ('250', '江苏'), ('531', '山东'), ('571', '浙江'), ('898', '海南')) s0(prov_code, prov_name)
  ON (t0.prov_code = s0.prov_code) WHEN NOT MATCHED THEN INSERT (prov_code, prov_name) VALUES (s0.prov_code, s0.prov_name);
MERGE INTO kingdee_province t0 USING (VALUES
  ('100', '01.01', '北京', '1', '北京', '1', '华北区'),
  ('200', '01.02', '广东', '2', '广东', '2', '华南区'),
  ('250', '01.03', '江苏', '3', '江苏', '3', '华东区'),
  ('531', '01.05', '山东', '4', '山东', '1', '华北区'),
  ('571', '01.04', '浙江', '5', '浙江', '3', '华东区')) s0(prov_code, kingdee_prov_code, kingdee_prov_name, samsung_prov_code, samsung_prov_name, samsung_area_code, samsung_area_name)
  ON (t0.kingdee_prov_code = s0.kingdee_prov_code) WHEN NOT MATCHED THEN INSERT (prov_code, kingdee_prov_code, kingdee_prov_name, samsung_prov_code, samsung_prov_name, samsung_area_code, samsung_area_name) VALUES (s0.prov_code, s0.kingdee_prov_code, s0.kingdee_prov_name, s0.samsung_prov_code, s0.samsung_prov_name, s0.samsung_area_code, s0.samsung_area_name);
MERGE INTO city t0 USING (VALUES
  ('10', '北京', '100', '01.01.010', 1),
  ('20', '广州', '200', '01.02.020', 1),
  ('755', '深圳', '200', '01.02.755', 1),
  ('25', '南京', '250', '01.03.025', 1),
  ('512', '苏州', '250', '01.03.512', 1),
  ('531', '济南', '531', '01.05.531', 1),
  ('532', '青岛', '531', '01.05.532', 1),
  ('571', '杭州', '571', '01.04.571', 1),
  ('574', '宁波', '571', '01.04.574', 1)) s0(city_code, city_name, prov_code, k3_city_code, flag)
  ON (t0.city_code = s0.city_code) WHEN NOT MATCHED THEN INSERT (city_code, city_name, prov_code, k3_city_code, flag) VALUES (s0.city_code, s0.city_name, s0.prov_code, s0.k3_city_code, s0.flag);
MERGE INTO cprater_client t0 USING (VALUES
  ('01.01.0010.0001', '北京华联通讯器材有限公司', '直供', '01.01', '北京', '北京', '01.01.010', '北京市朝阳区建国路88号', 0, DATE '2010-01-01'),
  ('01.02.0020.0001', '广州天河通讯器材有限公司', '代理', '01.02', '广东', '广州', '01.02.020', '广州市天河区天河路208号', 0, DATE '2010-01-01'),
  ('01.02.0755.0001', '深圳华强电子通讯有限公司', '直供', '01.02', '广东', '深圳', '01.02.755', '深圳市福田区华强北路1号', 0, DATE '2010-01-01'),
  ('01.03.0025.0001', '南京新街口通讯有限公司', '代理', '01.03', '江苏', '南京', '01.03.025', '南京市秦淮区中山路18号', 0, DATE '2010-01-01'),
  ('01.03.0512.0001', '苏州观前通讯有限公司', '直供', '01.03', '江苏', '苏州', '01.03.512', '苏州市姑苏区观前街66号', 0, DATE '2010-01-01'),
  ('01.05.0531.0001', '济南泉城通讯有限公司', '代理', '01.05', '山东', '济南', '01.05.531', '济南市历下区泉城路9号', 0, DATE '2010-01-01'),
  ('01.05.0532.0001', '青岛海滨通讯有限公司', '直供', '01.05', '山东', '青岛', '01.05.532', '青岛市市南区中山路20号', 0, DATE '2010-01-01'),
  ('01.04.0571.0001', '杭州西湖通讯有限公司', '代理', '01.04', '浙江', '杭州', '01.04.571', '杭州市上城区延安路100号', 0, DATE '2010-01-01'),
  ('01.04.0574.0001', '宁波天一通讯有限公司', '直供', '01.04', '浙江', '宁波', '01.04.574', '宁波市海曙区中山西路5号', 0, DATE '2010-01-01')) s0(code, name, attribute, provincecode, province, city, citycode, client_addr, flag, create_time)
  ON (t0.code = s0.code) WHEN NOT MATCHED THEN INSERT (code, name, attribute, provincecode, province, city, citycode, client_addr, flag, create_time) VALUES (s0.code, s0.name, s0.attribute, s0.provincecode, s0.province, s0.city, s0.citycode, s0.client_addr, s0.flag, s0.create_time);
MERGE INTO deptmanage t0 USING (VALUES
  (1, '1001', '北京分公司', '100', DATE '2010-01-01', 1),
  (2, '1002', '广东分公司', '200', DATE '2010-01-01', 1),
  (3, '1003', '江苏分公司', '250', DATE '2010-01-01', 1),
  (4, '1004', '山东分公司', '531', DATE '2010-01-01', 1),
  (5, '1005', '浙江分公司', '571', DATE '2010-01-01', 1)) s0(dept_no, fdeptno, dept_name, prov_code, create_time, status)
  ON (t0.dept_no = s0.dept_no) WHEN NOT MATCHED THEN INSERT (dept_no, fdeptno, dept_name, prov_code, create_time, status) VALUES (s0.dept_no, s0.fdeptno, s0.dept_name, s0.prov_code, s0.create_time, s0.status);
-- the administrator's data rights cover the seeded provinces (the city and client-flag screens list by them)
MERGE INTO operator_data_right t0 USING (VALUES
  ('admin', '100'), ('admin', '200'), ('admin', '250'), ('admin', '531'), ('admin', '571')) s0(login_no, prov_code)
  ON (t0.login_no = s0.login_no AND t0.prov_code = s0.prov_code) WHEN NOT MATCHED THEN INSERT (login_no, prov_code) VALUES (s0.login_no, s0.prov_code);

MERGE INTO func_rec t0 USING (VALUES
  ('02', '基础配置', '#', NULL, 0, 2, 1, NULL),
  ('0201', '系统参数', '/basecfg/parameter.do?action=list', NULL, 0, 1, 1, NULL),
  ('0202', '省份管理', '/basecfg/provincemanager.do?action=provincelist', NULL, 0, 1, 1, NULL),
  ('0203', '地市配置', '/basecfg/cityconf.do?action=showquery', NULL, 0, 1, 1, NULL),
  ('0204', '分支机构', '/basecfg/deptmanage.do?action=list', NULL, 0, 1, 1, NULL),
  ('0205', '盘库客户设定', '/basecfg/clienttype.do?action=init', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);

-- ===== basecfg (colours, terminal kinds and models, K3 material codes, retail types) =====
CREATE TABLE IF NOT EXISTS color_conf (color_id NUMBER(10) PRIMARY KEY, name VARCHAR2(50), status NUMBER(1), remark VARCHAR2(200));
CREATE SEQUENCE IF NOT EXISTS color_conf_id START WITH 100;
-- K3 material codes (xx.BRAND.FACTORY.MODEL.COLOUR); status 0 = valid; TEMINAL_KIND (sic) = terminal_type.id
CREATE TABLE IF NOT EXISTS terminal_type_k3 (code VARCHAR2(60) PRIMARY KEY, name VARCHAR2(100), status NUMBER(1) DEFAULT 0, teminal_kind NUMBER(10), create_time DATE);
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
CREATE TABLE IF NOT EXISTS retail_vs_retail_type (retail_no VARCHAR2(20), retail_type_id NUMBER(10), status NUMBER(1), id NUMBER(12), create_time DATE);
MERGE INTO func_rec t0 USING (VALUES
  ('0206', '颜色配置', '/basecfg/colorconf.do?action=queryconf', NULL, 0, 6, 1, NULL),
  ('0207', '终端种类', '/basecfg/terminalkind.do?action=list', NULL, 0, 7, 1, NULL),
  ('0208', '终端型号', '/basecfg/goodsconf.do?action=querygoodsconf', NULL, 0, 8, 1, NULL),
  ('0209', '零售店类型', '/basecfg/shopstyleconf.do?action=queryconf', NULL, 0, 9, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
MERGE INTO color_conf t0 USING (VALUES
  (1, '黑色', 1, NULL), (2, '白色', 1, NULL), (3, '银色', 1, NULL), (4, '红色', 1, NULL), (5, '金色', 1, '限量')) s0(color_id, name, status, remark)
  ON (t0.color_id = s0.color_id) WHEN NOT MATCHED THEN INSERT (color_id, name, status, remark) VALUES (s0.color_id, s0.name, s0.status, s0.remark);
MERGE INTO terminal_kind t0 USING (VALUES (6, '手机', 1), (7, '上网卡', 1), (8, '固定台', 1), (9, '酷派手机', 1)) s0(id, name, status)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, name, status) VALUES (s0.id, s0.name, s0.status);
MERGE INTO qingku_conf t0 USING (VALUES (1, '正常销售', 1), (2, '清库', 1)) s0(id, qingku_name, status)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, qingku_name, status) VALUES (s0.id, s0.qingku_name, s0.status);
MERGE INTO terminal_type t0 USING (VALUES
  (1, 'SGH-E258', 1, NULL, '1', 6, 'E258'),
  (2, 'SCH-W599', 1, NULL, '1', 6, 'W599'),
  (3, 'SGH-E1120', 1, '即将停产', '2', 6, 'E1120'),
  (4, 'EC169', 1, NULL, '1', 7, 'EC169'),
  (5, 'S3650P', 1, NULL, '1', 6, 'S3650'),
  (6, 'S8300R', 1, NULL, '1', 6, 'S8300'),
  (7, 'G508', 1, NULL, '1', 6, 'G508')) s0(id, name, status, remark, qingku_flag, kind_id, root_name)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, name, status, remark, qingku_flag, kind_id, root_name) VALUES (s0.id, s0.name, s0.status, s0.remark, s0.qingku_flag, s0.kind_id, s0.root_name);
MERGE INTO terminal_type_k3 t0 USING (VALUES
  ('01.SAMSUNG.TJ.SGH-E258.BK', 'SGH-E258 黑色', 0, 1),
  ('01.SAMSUNG.TJ.SGH-E258.WH', 'SGH-E258 白色', 0, 1),
  ('01.SAMSUNG.HZ.SCH-W599.BK', 'SCH-W599 黑色', 0, 2),
  ('01.SAMSUNG.HZ.SGH-E1120.SL', 'SGH-E1120 银色', 0, 3),
  ('02.HUAWEI.SZ.EC169', 'EC169 上网卡', 0, 4),
  ('01.SAMSUNG.TJ.SGH-E2210.BK', 'SGH-E2210 黑色', 0, NULL)) s0(code, name, status, teminal_kind)
  ON (t0.code = s0.code) WHEN NOT MATCHED THEN INSERT (code, name, status, teminal_kind) VALUES (s0.code, s0.name, s0.status, s0.teminal_kind);
MERGE INTO retail_type t0 USING (VALUES
  (1, '专卖店', 1, NULL, '01', 3),
  (2, '品牌专卖店', 1, NULL, '0101', 1),
  (3, '运营商专营店', 1, NULL, '0102', 1),
  (4, '卖场', 1, NULL, '02', 3),
  (5, '家电卖场', 1, NULL, '0201', 1),
  (6, '通讯卖场', 1, NULL, '0202', 1),
  (7, '社会渠道', 1, NULL, '03', 1),
  (10, '堡垒店', 1, NULL, '04', 1)) s0(id, name, status, remark, note_id, max_note_id)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, name, status, remark, note_id, max_note_id) VALUES (s0.id, s0.name, s0.status, s0.remark, s0.note_id, s0.max_note_id);
-- the seeded ids above lie before the sequences' start: move each sequence past the highest id (never backwards)
ALTER SEQUENCE seq_terminal_kind_id RESTART WITH (SELECT GREATEST(NVL((SELECT MAX(id) FROM terminal_kind), 0) + 1, base_value)
  FROM information_schema.sequences WHERE sequence_name = 'SEQ_TERMINAL_KIND_ID');
ALTER SEQUENCE seq_terminal_type_id RESTART WITH (SELECT GREATEST(NVL((SELECT MAX(id) FROM terminal_type), 0) + 1, base_value)
  FROM information_schema.sequences WHERE sequence_name = 'SEQ_TERMINAL_TYPE_ID');

-- ===== basecfg: operate modes, business formats, channel types, promoter types; stores and promoters =====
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
MERGE INTO operate_mode t0 USING (VALUES
  (1, '自营', 1, '厂家自营门店'),
  (2, '联营', 1, '与卖场联合经营'),
  (3, '代销', 1, '代理商代销')) s0(id, name, status, remark)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, name, status, remark) VALUES (s0.id, s0.name, s0.status, s0.remark);
MERGE INTO yt_mode t0 USING (VALUES
  (1, '手机卖场', 1, NULL),
  (2, '家电连锁', 1, NULL),
  (3, '运营商营业厅', 1, NULL),
  (4, '百货商场', 1, NULL)) s0(id, name, status, remark)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, name, status, remark) VALUES (s0.id, s0.name, s0.status, s0.remark);
MERGE INTO qudao_cfg t0 USING (VALUES
  (1, '国包', 1, DATE '2020-01-01'),
  (2, '省包', 1, DATE '2020-01-01'),
  (3, '运营商', 1, DATE '2020-01-01'),
  (4, '全国连锁', 1, DATE '2020-01-01')) s0(id, name, status, create_time)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, name, status, create_time) VALUES (s0.id, s0.name, s0.status, s0.create_time);
MERGE INTO seller_type t0 USING (VALUES
  (1, '专职促销员', 1),
  (2, '兼职促销员', 1),
  (3, '临时促销员', 1),
  (4, '代理商促销员', 1),
  (5, '厂家直派促销员', 1),
  (6, '督导', 1)) s0(id, name, status)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, name, status) VALUES (s0.id, s0.name, s0.status);
MERGE INTO func_rec t0 USING (VALUES
  ('0210', '运营模式', '/basecfg/shopoperateconf.do?action=queryconf', NULL, 0, 1, 1, NULL),
  ('0211', '业态', '/basecfg/shoptypeconf.do?action=queryconf', NULL, 0, 1, 1, NULL),
  ('0212', '渠道类型', '/basecfg/qudaocfg.do?action=list', NULL, 0, 1, 1, NULL),
  ('0213', '促销员类型', '/basecfg/sellertypecfg.do?action=list', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);

-- ===== system =====
-- menu rows of the roles, modules, role rights and operator rights screens (under '01' 系统管理)
MERGE INTO func_rec t0 USING (VALUES
  ('0102', '角色管理', '/system/role.do?action=list', NULL, 0, 1, 1, NULL),
  ('0103', '模块管理', '/system/modulemanager.do?action=querymodule', NULL, 0, 1, 1, NULL),
  ('0104', '角色权限', '/system/roleandright.do?action=showQUery', NULL, 0, 1, 1, NULL),
  ('0105', '工号权限', '/system/workandright.do?action=showQUery', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- the next child the module screen adds under '01' must come after the seeded ones
UPDATE func_rec SET node_id = GREATEST(node_id, 6) WHERE func_code = '01';

-- ===== system: operator roles, data rights, terminal rights, operation log, sync URL =====
-- the third-party sync address (one row; status '1' = enabled), read by pypo.sms.SendMobileToThird
CREATE TABLE IF NOT EXISTS synchonized_url (url VARCHAR2(500), status VARCHAR2(2));
MERGE INTO func_rec t0 USING (VALUES ('0106', '工号角色管理', '/system/workandrole.do?action=showQUery', NULL, 0, 3, 1, NULL),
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
  ('011002', '修改状态', '/synch/synch.do?action=updatestatus', NULL, 1, 1, 1, 'update')) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- next child of '01' comes after 0110
UPDATE func_rec SET node_id = 11 WHERE func_code = '01' AND node_id < 11;

-- ===== tables of the query, report, stock-count, award, exchange, SMS, card, forecast and after-sales areas =====
-- (gaps: query, report, report-sub, pk-award-exchange, pypo-vboss-kingdee, newreport; Oracle side only)
-- Where another area also names a table made here (report_file, seller_vs_retail, retail_month_task, prov_month_task,
-- imei_sellin, imei_type, imei_virtual_sale, member_for_sendrep, cprater_client_huizong/_vs_huizong), the columns
-- are the union of all the areas, so whichever CREATE runs first is complete.

-- sales reported by the promoters (SMS / web), and the virtual sales
CREATE TABLE IF NOT EXISTS sell_data (
  id NUMBER(12),
  imei VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  service_principal VARCHAR2(50),
  seller_no VARCHAR2(20),
  sell_time DATE,
  report_method NUMBER(2),
  report_time DATE,
  ch_status NUMBER(2),
  status NUMBER(2),
  create_time DATE,
  terminal_type_id NUMBER(10)
);
CREATE SEQUENCE IF NOT EXISTS seq_sell_data_id;
CREATE TABLE IF NOT EXISTS sell_data_virtual (
  id NUMBER(12),
  imei VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  service_principal VARCHAR2(50),
  seller_no VARCHAR2(20),
  sell_time DATE,
  report_method NUMBER(2),
  report_time DATE,
  ch_status NUMBER(2),
  status NUMBER(2),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_sell_data_virtual_id;
CREATE TABLE IF NOT EXISTS imei_virtual_sale (
  id NUMBER(12),
  imei VARCHAR2(20),
  batch_no NUMBER(12),
  flag NUMBER(1),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_imei_virtual_sale;
-- "channel sales" (窜货) detail
CREATE TABLE IF NOT EXISTS ch_detail (
  id NUMBER(12),
  imei VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  retail_no VARCHAR2(20),
  assign_city_code VARCHAR2(10),
  sell_city_code VARCHAR2(10),
  seller_no VARCHAR2(20),
  sell_time DATE,
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_ch_detail_id;

-- warranty cards (真情卡): issues, cards, logistics (shipment per IMEI)
CREATE TABLE IF NOT EXISTS zq_card_issue (id NUMBER(10), terminal_type_id NUMBER(10), create_time DATE);
CREATE SEQUENCE IF NOT EXISTS seq_zci_id;
CREATE TABLE IF NOT EXISTS zq_card (
  card_no VARCHAR2(20),
  card_pwd VARCHAR2(20),
  issue_id NUMBER(10),
  terminal_type_id NUMBER(10),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS zq_card_logistics (
  imei VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  assign_city_code VARCHAR2(10),
  dealer_name VARCHAR2(100),
  consignment_date VARCHAR2(20),
  logistics_type NUMBER(2),
  sell_status NUMBER(2),
  query_flag NUMBER(2),
  card_status NUMBER(2),
  terminal_type_id NUMBER(10),
  color_id NUMBER(10),
  login_no VARCHAR2(20),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS imei_type (
  terminal_type_id NUMBER(10),
  imei_fir6 VARCHAR2(6),
  terminal_type_name VARCHAR2(50)
);
-- the IMEI's first six digits per seeded model (the sell-in IMEI imports check them)
MERGE INTO imei_type t0 USING (VALUES
  (1, '356601', 'SGH-E258'), (2, '356602', 'SCH-W599'), (3, '356603', 'SGH-E1120'), (4, '356604', 'EC169'),
  (5, '356605', 'S3650P'), (6, '356606', 'S8300R'), (7, '356607', 'G508')) s0(terminal_type_id, imei_fir6, terminal_type_name)
  ON (t0.imei_fir6 = s0.imei_fir6) WHEN NOT MATCHED THEN INSERT (terminal_type_id, imei_fir6, terminal_type_name) VALUES (s0.terminal_type_id, s0.imei_fir6, s0.terminal_type_name);
-- shipments (sell-in) per IMEI
CREATE TABLE IF NOT EXISTS imei_sellin (
  id NUMBER(12),
  terminal_type_id NUMBER(10),
  imei VARCHAR2(20),
  import_date DATE,
  client_id VARCHAR2(30),
  goods_type VARCHAR2(2),
  goods_conf VARCHAR2(50),
  color_name VARCHAR2(50),
  sale_no VARCHAR2(50),
  prov_code VARCHAR2(10),
  create_time DATE,
  batch_no NUMBER(12)
);
CREATE SEQUENCE IF NOT EXISTS seq_imei_sellin_id;

-- returns and exchanges
CREATE TABLE IF NOT EXISTS terminal_handback (
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  imei VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  hb_type NUMBER(2),
  hb_time DATE,
  terminal_type_id NUMBER(10),
  retail_no VARCHAR2(20),
  seller_no VARCHAR2(20),
  status NUMBER(2),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS terminal_handback_virtual (
  id NUMBER(12),
  seller_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  imei VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  create_time DATE,
  hb_time DATE,
  status NUMBER(2)
);
CREATE TABLE IF NOT EXISTS terminal_exchange (
  prov_code VARCHAR2(10),
  back_imei VARCHAR2(20),
  back_zq_card_no VARCHAR2(20),
  out_imei VARCHAR2(20),
  out_zq_card_no VARCHAR2(20),
  exchange_type NUMBER(2),
  back_terminal_type_id NUMBER(10),
  out_terminal_type_id NUMBER(10),
  retail_no VARCHAR2(20),
  seller_no VARCHAR2(20),
  create_time DATE,
  exchange_time DATE
);

-- sales statistics (the per-month seller_day_<yyyymm>, seller_day_detail_<yyyymm>, retail_day_<yyyymm> and
-- retail_day_detail_<yyyymm> tables are made by MONTH_TABLES below)
CREATE SEQUENCE IF NOT EXISTS seq_sdd_id;
CREATE SEQUENCE IF NOT EXISTS seq_sd_id;
CREATE SEQUENCE IF NOT EXISTS seq_smd_id;
CREATE SEQUENCE IF NOT EXISTS seq_sm_id;
CREATE TABLE IF NOT EXISTS seller_day_detail (
  seller_no VARCHAR2(20),
  prov_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  terminal_sum NUMBER(10),
  sell_date VARCHAR2(8)
);
CREATE TABLE IF NOT EXISTS retail_day_detail (
  retail_no VARCHAR2(20),
  prov_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  terminal_sum NUMBER(10),
  sell_date VARCHAR2(8)
);
CREATE TABLE IF NOT EXISTS prov_day_detail (
  prov_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  terminal_sum NUMBER(10),
  sell_date VARCHAR2(8)
);
CREATE TABLE IF NOT EXISTS prov_day (prov_code VARCHAR2(10), terminal_sum NUMBER(10), sell_date VARCHAR2(8));
CREATE TABLE IF NOT EXISTS seller_month (
  id NUMBER(12),
  seller_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  terminal_sum NUMBER(10),
  ch_sum NUMBER(10),
  terminal_task_sum NUMBER(10),
  sell_date VARCHAR2(6)
);
CREATE TABLE IF NOT EXISTS seller_month_detail (
  id NUMBER(12),
  seller_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  terminal_sum NUMBER(10),
  ch_sum NUMBER(10),
  terminal_task_sum NUMBER(10),
  sell_date VARCHAR2(6)
);
-- a copy of seller_month_detail that newreport's SellerVsRetailData drops and re-creates (CTAS); read by report-sub
CREATE TABLE IF NOT EXISTS seller_month_detail_temp (
  id NUMBER(12),
  seller_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  terminal_sum NUMBER(10),
  ch_sum NUMBER(10),
  terminal_task_sum NUMBER(10),
  sell_date VARCHAR2(6)
);
CREATE TABLE IF NOT EXISTS retail_psi (
  retail_no VARCHAR2(20),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  psi_date VARCHAR2(8),
  p_sum NUMBER(10),
  s_sum NUMBER(10),
  i_sum NUMBER(10)
);
CREATE TABLE IF NOT EXISTS retail_store_data (
  id NUMBER(12),
  retail_no VARCHAR2(20),
  seller_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  store_num NUMBER(10),
  report_time DATE,
  create_time DATE,
  status NUMBER(1)
);
CREATE SEQUENCE IF NOT EXISTS seq_retail_store_data;
-- warranty-card queries per province and day
CREATE TABLE IF NOT EXISTS fw_prov_day_detail (
  prov_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  query_sum NUMBER(10),
  sell_date VARCHAR2(8)
);

-- tasks
CREATE TABLE IF NOT EXISTS retail_month_task (
  id NUMBER(12),
  retail_no VARCHAR2(20),
  seller_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  terminal_sum NUMBER(10),
  sell_month VARCHAR2(6),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_retail_month_task_id;
CREATE TABLE IF NOT EXISTS prov_month_task (
  id NUMBER(12),
  prov_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  terminal_sum NUMBER(10),
  task_sum_type NUMBER(2),
  sell_month VARCHAR2(6),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_prov_month_task_id;
CREATE TABLE IF NOT EXISTS month_task_seller (seller_no VARCHAR2(20), sell_month VARCHAR2(6));

-- seller ↔ retail links and their history
CREATE TABLE IF NOT EXISTS seller_vs_retail (
  id NUMBER(12),
  seller_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  status NUMBER(1),
  create_time DATE,
  update_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_sr_id;
-- id of retail_vs_retail_type (a table of base configuration; the SMS retail import writes it)
CREATE SEQUENCE IF NOT EXISTS seq_rvsrt_id;
-- positional inserts: keep the column order
CREATE TABLE IF NOT EXISTS seller_vs_retail_his (
  id NUMBER(12),
  seller_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  create_month VARCHAR2(6),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_svrhis;
CREATE TABLE IF NOT EXISTS seller_vs_retail_week_his (
  id NUMBER(12),
  seller_no VARCHAR2(20),
  retail_no VARCHAR2(20),
  weeknum NUMBER(10)
);
CREATE SEQUENCE IF NOT EXISTS sql_svr_week_his_id;
-- id of the work table temp_zgs_svr that newreport creates (CTAS)
CREATE SEQUENCE IF NOT EXISTS temp_svr_sql;

-- report files and who gets them (positional inserts: keep the column order)
CREATE TABLE IF NOT EXISTS report_file (
  id NUMBER(12),
  prov_code VARCHAR2(10),
  file_name VARCHAR2(200),
  report_type VARCHAR2(2),
  insert_time DATE,
  send_flag NUMBER(1),
  send_time DATE,
  login_no VARCHAR2(20)
);
CREATE SEQUENCE IF NOT EXISTS seq_report_file_id;
CREATE TABLE IF NOT EXISTS member_for_sendrep (login_no VARCHAR2(20), report_type NUMBER(2), flag NUMBER(1));
-- zero-sales report runs (positional insert)
CREATE TABLE IF NOT EXISTS zero_tongji_his (id NUMBER(12), start_date VARCHAR2(8), end_date VARCHAR2(8));
CREATE SEQUENCE IF NOT EXISTS zero_tongji_his_id;

-- IMEI sales processing (newreport)
CREATE TABLE IF NOT EXISTS imei_process (
  retail_no VARCHAR2(20),
  seller_no VARCHAR2(20),
  imei VARCHAR2(20),
  sell_time DATE,
  create_time DATE,
  zq_card_no VARCHAR2(20),
  type VARCHAR2(10),
  kind VARCHAR2(10),
  flag NUMBER(1),
  terminal_type_id NUMBER(10)
);
CREATE TABLE IF NOT EXISTS imei_process_guoqing (
  retail_no VARCHAR2(20),
  seller_no VARCHAR2(20),
  imei VARCHAR2(20),
  sell_time DATE,
  kind VARCHAR2(10),
  terminal_type_id NUMBER(10)
);
-- test tables read by newreport
CREATE TABLE IF NOT EXISTS test_customer_retail (
  retail_no VARCHAR2(20),
  retail_name VARCHAR2(200),
  retail_addr VARCHAR2(200),
  prov_code VARCHAR2(10),
  city_code VARCHAR2(10),
  type VARCHAR2(20)
);
CREATE TABLE IF NOT EXISTS test_s8300_567 (retail_no VARCHAR2(20), terminal_sum NUMBER(10));

-- K3 client summaries (insert ... select relies on this column order)
CREATE TABLE IF NOT EXISTS cprater_client_huizong (
  code VARCHAR2(50),
  name VARCHAR2(200),
  attribute VARCHAR2(50),
  flag NUMBER(1),
  create_time DATE,
  provincecode VARCHAR2(20),
  province VARCHAR2(50),
  city VARCHAR2(50),
  citycode VARCHAR2(20),
  client_addr VARCHAR2(200),
  huizong_type NUMBER(1)
);
CREATE TABLE IF NOT EXISTS cprater_client_vs_huizong (
  id NUMBER(12),
  cchz_code VARCHAR2(50),
  cc_code VARCHAR2(50),
  createtime DATE,
  deletetime DATE,
  flag VARCHAR2(1)
);
CREATE SEQUENCE IF NOT EXISTS cprater_client_vs_huizong_id;

-- awards (兑奖)
CREATE TABLE IF NOT EXISTS award (
  id NUMBER(10),
  award_name VARCHAR2(100),
  return_msg VARCHAR2(500),
  create_time DATE,
  terminal_type NUMBER(10)
);
CREATE SEQUENCE IF NOT EXISTS seq_award_id;
CREATE TABLE IF NOT EXISTS award_message (
  id NUMBER(10),
  award_id NUMBER(10),
  terminal_type_id NUMBER(10),
  return_msg VARCHAR2(500),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_award_message_id;
CREATE TABLE IF NOT EXISTS award_vs_zq_card (
  id NUMBER(12),
  award_id NUMBER(10),
  zq_card_no VARCHAR2(20),
  query_flag NUMBER(2),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_avszc_id;
CREATE TABLE IF NOT EXISTS award_encash (
  id NUMBER(12),
  award_id NUMBER(10),
  query_flag VARCHAR2(1),
  putout_time DATE,
  phone_no VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  putout_flag VARCHAR2(1),
  prov_code VARCHAR2(10)
);
CREATE SEQUENCE IF NOT EXISTS seq_ae_id;

-- warranty-card queries by SMS and their log
CREATE TABLE IF NOT EXISTS fw_detail_sms (
  id NUMBER(12),
  prov_code VARCHAR2(10),
  terminal_type_id NUMBER(10),
  mobile_no VARCHAR2(20),
  imei VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  zq_card_pwd VARCHAR2(20),
  award_id NUMBER(10),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS fw_log (
  id NUMBER(12),
  imei VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  zq_card_pwd VARCHAR2(20),
  city_code VARCHAR2(10),
  mobile_no VARCHAR2(20),
  query_count NUMBER(10),
  create_time DATE
);
-- shared by fw_log and fw_detail_sms
CREATE SEQUENCE IF NOT EXISTS seq_fw_log_id;

-- SMS gateway (VBOSS) logs and the third-party push log
CREATE TABLE IF NOT EXISTS sms_mo_log (
  id NUMBER(12),
  phone_no VARCHAR2(20),
  dest_id VARCHAR2(30),
  msg_content VARCHAR2(1000),
  linkid VARCHAR2(50),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_sms_mo_log_id;
CREATE TABLE IF NOT EXISTS sms_mt_log (
  id NUMBER(12),
  phone_no VARCHAR2(20),
  dest_id VARCHAR2(30),
  msg_content VARCHAR2(1000),
  linkid VARCHAR2(50),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_sms_mt_log_id;
CREATE TABLE IF NOT EXISTS send_third_log (
  id NUMBER(12),
  phone_no VARCHAR2(20),
  zq_card_no VARCHAR2(20),
  zq_card_pwd VARCHAR2(20),
  operate_pk_data VARCHAR2(1000),
  result_flag VARCHAR2(1000),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS send_third_log_id;

-- stock count (盘库)
CREATE TABLE IF NOT EXISTS pk_switch (id VARCHAR2(2), switch_flag VARCHAR2(1));
CREATE TABLE IF NOT EXISTS pk_issue (id NUMBER(10), pk_flag VARCHAR2(1), create_time DATE);
CREATE SEQUENCE IF NOT EXISTS seq_pk_issue_id;
CREATE TABLE IF NOT EXISTS pk_input (
  id NUMBER(12),
  prov_code VARCHAR2(10),
  first_cust_name VARCHAR2(200),
  second_cust_name VARCHAR2(200),
  city_code VARCHAR2(10),
  retail_no VARCHAR2(20),
  imei VARCHAR2(20),
  deal_flag NUMBER(1),
  pk_status_id NUMBER(10),
  pk_issue_id NUMBER(10),
  pk_data_type NUMBER(1),
  create_time DATE,
  seq_id NUMBER(12),
  terminal_type VARCHAR2(50),
  remark VARCHAR2(500),
  zq_card_id VARCHAR2(20),
  color_name VARCHAR2(50)
);
CREATE SEQUENCE IF NOT EXISTS seq_pk_input_id;
CREATE TABLE IF NOT EXISTS pk_seq (
  id NUMBER(12),
  login_no VARCHAR2(20),
  create_time DATE,
  deal_flag NUMBER(1),
  issue_id NUMBER(10),
  prov_code VARCHAR2(10),
  second_deal_flag NUMBER(1)
);
CREATE SEQUENCE IF NOT EXISTS seq_pk_seq_id;
CREATE TABLE IF NOT EXISTS pk_status (id NUMBER(10), status_name VARCHAR2(100));
CREATE TABLE IF NOT EXISTS pk_radom_imei (imei VARCHAR2(20), seq_id NUMBER(12), check_id NUMBER(1));
CREATE TABLE IF NOT EXISTS pk_firstcheck_rate (
  prov_code VARCHAR2(10),
  prov_name VARCHAR2(50),
  rate VARCHAR2(10),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS pk_secondcheck_rate (
  issue_id NUMBER(10),
  prov_code VARCHAR2(10),
  rate VARCHAR2(10),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS pk_prov_type (
  pk_issue_id NUMBER(10),
  prov_code VARCHAR2(10),
  terminal_type NUMBER(10),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS pk_imei (
  imei VARCHAR2(20),
  prov_code VARCHAR2(10),
  cust_name VARCHAR2(200),
  invalid_reason VARCHAR2(200),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS pk_jb_info (
  id NUMBER(10),
  name VARCHAR2(100),
  pk_issue NUMBER(10),
  code VARCHAR2(50),
  status NUMBER(1),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_pk_jb_info;
CREATE TABLE IF NOT EXISTS pk_jb_imei (
  id NUMBER(10),
  imei VARCHAR2(20),
  terminal_type VARCHAR2(50),
  status NUMBER(1),
  create_time DATE,
  memo VARCHAR2(200)
);

-- K3 interface settings and imported sell-in
CREATE TABLE IF NOT EXISTS cprater_client_cfg (name VARCHAR2(50), value VARCHAR2(50), fdate DATE);
CREATE TABLE IF NOT EXISTS daily_qudao_sellin (
  fid NUMBER(12),
  fcusnumber VARCHAR2(50),
  fdate VARCHAR2(10),
  fmaternumber VARCHAR2(50),
  fqty NUMBER(12),
  fflag NUMBER(2),
  terminal_type_id VARCHAR2(20),
  fweek NUMBER(6),
  fdeptno VARCHAR2(20),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS sell_in_weekly (
  weeknum NUMBER(6),
  customer_id VARCHAR2(50),
  terminal_type_id VARCHAR2(20),
  ph_qty NUMBER(12),
  xs_qty NUMBER(12),
  fdeptno VARCHAR2(20)
);
CREATE TABLE IF NOT EXISTS daily_sumsung_sellin (
  id NUMBER(12),
  area_code VARCHAR2(20),
  prov_code_k3 VARCHAR2(20),
  city_code_k3 VARCHAR2(20),
  terminal_type_id_k3 VARCHAR2(50),
  teminal_sum NUMBER(12),
  fdate DATE,
  flag NUMBER(1),
  terminal_type_id VARCHAR2(20),
  city_code VARCHAR2(10),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_daily_sumsung_sellin;

-- sales forecast (weeks: week is the 2-digit text '01'..'53', so that year||week reads 'yyyyww')
CREATE TABLE IF NOT EXISTS week (
  id NUMBER(10),
  year NUMBER(4),
  week VARCHAR2(2),
  startdate DATE,
  enddate DATE,
  weekdata VARCHAR2(50)
);
CREATE TABLE IF NOT EXISTS subcm_predict_cfg (
  id NUMBER(10),
  login_no VARCHAR2(20),
  real_weeks NUMBER(4),
  predict_weeks NUMBER(4),
  store_weeks NUMBER(4),
  status NUMBER(1),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_subcm_predict_cfg_id;
CREATE TABLE IF NOT EXISTS subcm_real_data (
  week VARCHAR2(6),
  dept_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  cur_store NUMBER(12),
  sellin NUMBER(12),
  sellout NUMBER(12),
  flag NUMBER(1),
  create_time DATE
);
CREATE TABLE IF NOT EXISTS subcm_qudaostore_detail (
  id NUMBER(12),
  week VARCHAR2(6),
  dept_no VARCHAR2(20),
  login_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  qudao_store NUMBER(12),
  status NUMBER(1),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_subcm_qudaostore_detail_id;
CREATE TABLE IF NOT EXISTS subcm_predict_data (
  id NUMBER(12),
  login_no VARCHAR2(20),
  week VARCHAR2(6),
  dept_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  predict_week VARCHAR2(6),
  predict_sellin NUMBER(12),
  predict_sellout NUMBER(12),
  status NUMBER(1),
  create_time DATE
);
CREATE SEQUENCE IF NOT EXISTS seq_subcm_predict_data;
CREATE TABLE IF NOT EXISTS subcm_predict_veracity (
  dept_no VARCHAR2(20),
  week VARCHAR2(6),
  terminal_type_id NUMBER(10),
  predict_sellin_veracity NUMBER(12,4),
  predict_sellout_veracity NUMBER(12,4)
);

-- after-sales stock (总库, 良品, 不良品): masters and detail rows per physical number
CREATE TABLE IF NOT EXISTS after_total_store_master (
  id NUMBER(12),
  physical_no VARCHAR2(20),
  login_no VARCHAR2(20),
  put_remark VARCHAR2(500),
  put_time DATE,
  create_time DATE,
  put_flag NUMBER(2),
  file_name VARCHAR2(200),
  put_type NUMBER(2)
);
CREATE SEQUENCE IF NOT EXISTS sq_after_total_store_master;
CREATE TABLE IF NOT EXISTS after_total_store_detail (
  id NUMBER(12),
  kind NUMBER(1),
  physical_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  color_id NUMBER(10),
  imei VARCHAR2(20),
  remark VARCHAR2(500),
  is_in NUMBER(1)
);
CREATE SEQUENCE IF NOT EXISTS sq_after_total_store_detail;
CREATE TABLE IF NOT EXISTS after_as_goodproduct_master (
  id NUMBER(12),
  physical_no VARCHAR2(20),
  login_no VARCHAR2(20),
  put_remark VARCHAR2(500),
  put_time DATE,
  create_time DATE,
  put_flag NUMBER(2),
  file_name VARCHAR2(200),
  put_type NUMBER(2)
);
CREATE SEQUENCE IF NOT EXISTS seq_goodproduct_master;
CREATE TABLE IF NOT EXISTS after_as_goodproduct_detail (
  id NUMBER(12),
  physical_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  color_id NUMBER(10),
  imei VARCHAR2(20),
  remark VARCHAR2(500),
  is_in NUMBER(1)
);
CREATE SEQUENCE IF NOT EXISTS seq_goodproduct_detail;
CREATE TABLE IF NOT EXISTS after_as_badproduct_master (
  id NUMBER(12),
  physical_no VARCHAR2(20),
  login_no VARCHAR2(20),
  put_remark VARCHAR2(500),
  put_time DATE,
  create_time DATE,
  put_flag NUMBER(2),
  file_name VARCHAR2(200),
  put_type NUMBER(2)
);
CREATE SEQUENCE IF NOT EXISTS seq_badproduct_master;
CREATE TABLE IF NOT EXISTS after_as_badproduct_detail (
  id NUMBER(12),
  physical_no VARCHAR2(20),
  terminal_type_id NUMBER(10),
  color_id NUMBER(10),
  imei VARCHAR2(20),
  remark VARCHAR2(500),
  is_in NUMBER(1)
);
CREATE SEQUENCE IF NOT EXISTS seq_badproduct_detail;

-- views the code reads
-- returns and exchanges in one list (ExchangQqueryBO.getAllExchange; the server's definition is not in the code)
CREATE OR REPLACE VIEW exchangeandback AS
  SELECT h.imei, h.zq_card_no, '退货' AS type, h.hb_time AS time, h.terminal_type_id, h.prov_code
    FROM terminal_handback h
  UNION ALL
  SELECT e.back_imei, e.back_zq_card_no, '换货', e.create_time, e.back_terminal_type_id, e.prov_code
    FROM terminal_exchange e;
-- the Oracle dictionary views newreport reads (TableTool.isExist / isExistIndex)
CREATE OR REPLACE VIEW tab AS
  SELECT table_name AS tname, CASE table_type WHEN 'VIEW' THEN 'VIEW' ELSE 'TABLE' END AS tabtype,
         CAST(NULL AS NUMBER(10)) AS clusterid
    FROM information_schema.tables WHERE table_schema = CURRENT_SCHEMA;
CREATE OR REPLACE VIEW all_indexes AS
  SELECT index_name, table_name, table_schema AS owner, CAST(NULL AS VARCHAR2(30)) AS tablespace_name,
         CAST(NULL AS NUMBER(12)) AS initial_extent, CAST(NULL AS NUMBER(12)) AS next_extent
    FROM information_schema.indexes;

-- the server's per-month tables (seller_day_detail_<yyyymm>, seller_day_<yyyymm>, retail_day_detail_<yyyymm>,
-- retail_day_<yyyymm>) for the last 3 months, this month and the next (stubs/standin/MonthTables.java)
CREATE ALIAS IF NOT EXISTS MONTH_TABLES FOR "standin.MonthTables.create";
CALL MONTH_TABLES(3, 1);


-- ===== pk =====
-- national stock count: the two switches (1 national, 2 branch offices), inserted once only (a MERGE would
-- switch them off again whenever a new connection runs this script), the comparison statuses, the procedures
INSERT INTO pk_switch (id, switch_flag) SELECT '1', '0' FROM dual WHERE NOT EXISTS (SELECT 1 FROM pk_switch WHERE id = '1');
INSERT INTO pk_switch (id, switch_flag) SELECT '2', '0' FROM dual WHERE NOT EXISTS (SELECT 1 FROM pk_switch WHERE id = '2');
MERGE INTO pk_status t0 USING (VALUES
  (1, '串号不存在'), (2, '无效串号'), (3, '型号不在盘库范围'), (4, '串号已销售'), (5, '重复盘库')) s0(id, status_name)
  ON (t0.id = s0.id) WHEN NOT MATCHED THEN INSERT (id, status_name) VALUES (s0.id, s0.status_name);
CREATE ALIAS IF NOT EXISTS comparisonpk FOR "standin.PkProcedures.comparisonpk";
CREATE ALIAS IF NOT EXISTS proc_pk_result FOR "standin.PkProcedures.proc_pk_result";
CREATE ALIAS IF NOT EXISTS proc_pk_radom_2 FOR "standin.PkProcedures.proc_pk_radom_2";
MERGE INTO func_rec t0 USING (VALUES
  ('0501', '盘库开关管理', '/pk/PkSwitchAction.do?action=list', NULL, 0, 1, 1, NULL),
  ('0502', '分支机构盘库开关', '/pk/PkSwitchAction.do?action=listbranchpkswitch', NULL, 0, 1, 1, NULL),
  ('0503', '盘库省份和型号设定', '/pk/PkSwitchAction.do?action=showprovtype', NULL, 0, 1, 1, NULL),
  ('0504', '分支机构盘库数据导入', '/pk/PkInputAction.do?action=list', NULL, 0, 1, 1, NULL),
  ('0505', '特别授权盘库数据导入', '/pk/PkSpecialInputAction.do?action=list', NULL, 0, 1, 1, NULL),
  ('0506', '无效串号管理', '/pk/PkImeiInputAction.do?action=showquery', NULL, 0, 1, 1, NULL),
  ('0507', '盘库数据对比排查', '/pk/PkComparisonAction.do?action=compare', NULL, 0, 1, 1, NULL),
  ('0508', '本次盘库数据导出', '/pk/PkOutAction.do?action=allout&status=0', NULL, 0, 1, 1, NULL),
  ('0509', '前期盘库数据导出', '/pk/PkBeforeOutAction.do?action=list', NULL, 0, 1, 1, NULL),
  ('0510', '盘库报告', '/pk/PkSeqAction.do?action=current', NULL, 0, 1, 1, NULL),
  ('0511', '二次抽查', '/pk/PkSeqAction.do?action=secondcheckprov', NULL, 0, 1, 1, NULL),
  ('0512', '前期特批价保数据管理', '/pk/PkJbInputAction.do?action=list', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- next child of '05' comes after 0512
UPDATE func_rec SET node_id = 13 WHERE func_code = '05' AND node_id < 13;
-- ===== query =====
-- menu rows of the query screens (under '03' 查询管理) and the report downloads
MERGE INTO func_rec t0 USING (VALUES
  ('0301', '促销员销售清单', '/query/detail.do?action=showQuerySeller', NULL, 0, 1, 1, NULL),
  ('0302', '零售店销售清单', '/query/detail.do?action=showQueryRetail', NULL, 0, 2, 1, NULL),
  ('0303', '销售退机换机清单', '/query/detailall.do?action=show', NULL, 0, 3, 1, NULL),
  ('0304', '经销商IMEI提货退货查询', '/query/imei.do?action=initin', NULL, 0, 4, 1, NULL),
  ('0305', 'IMEI详细查询', '/query/imei.do?action=imeidetail', NULL, 0, 5, 1, NULL),
  ('0306', 'IMEI状态查询', '/query/imeistatus.do?action=init', NULL, 0, 6, 1, NULL),
  ('0307', '零售店规范查询', '/query/norm.do?action=queryNorm', NULL, 0, 7, 1, NULL),
  ('0308', '促销员销售退货清单', '/query/sellerc.do?action=init', NULL, 0, 8, 1, NULL),
  ('0309', '促销员零销量明细表', '/query/detailisn.do?action=show', NULL, 0, 9, 1, NULL),
  ('0310', '促销员日均销量警戒表', '/query/detailwarn.do?action=show', NULL, 0, 10, 1, NULL),
  ('0311', '客户零售店销量查询', '/query/clientreport.do?action=show', NULL, 0, 11, 1, NULL),
  ('0312', '子公司报表下载', '/newquery/reportfile.do?strutsAction=showQuerySearch', NULL, 0, 12, 1, NULL),
  ('0313', '全国报表下载', '/newquery/reportfile.do?strutsAction=quanguo', NULL, 0, 13, 1, NULL),
  ('0314', '机型销量汇总', '/newquery/terminaltype.do?action=showQueryTerminal', NULL, 0, 14, 1, NULL),
  ('0315', '全国各省销量汇总', '/newquery/terminaltype.do?action=showQueryAllProv', NULL, 0, 15, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- the report-download roles that NewReportFormBO checks by name (RoleBO.isUserOfRole)
MERGE INTO role t0 USING (VALUES
  ('0301', '子公司报表下载角色', 1),
  ('0302', '全国各等级单位报表下载角色', 1)) s0(role_code, role_name, status)
  ON (t0.role_code = s0.role_code) WHEN NOT MATCHED THEN INSERT (role_code, role_name, status) VALUES (s0.role_code, s0.role_name, s0.status);
-- the next child the module screen adds under '03' comes after 0315
UPDATE func_rec SET node_id = GREATEST(node_id, 16) WHERE func_code = '03';
-- ===== report: task warning, stores without sales, daily sales, lost sales, client roll-up =====
MERGE INTO func_rec t0 USING (VALUES
  ('0413', '营业员超任务预警', '/report/taskearlywarning.do?action=taskearlywarningQuery', NULL, 0, 1, 1, NULL),
  ('0414', '无销量零售店', '/report/nosellretail.do?action=initQuery', NULL, 0, 1, 1, NULL),
  ('0415', '全国日销量日报', '/report/dailysell.do?action=initQuery', NULL, 0, 1, 1, NULL),
  ('0416', '缺失销量查询', '/lostdata/searchlost.do?action=initSearchLost', NULL, 0, 1, 1, NULL),
  ('0417', '大客户汇总', '/client/clint.do', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
UPDATE func_rec SET node_id = GREATEST(node_id, 21) WHERE func_code = '04';
-- ===== k3: K3 interface, stock aging, MCS correction, sales forecast, after-sales =====
-- the Oracle server's procedures and functions of the area (stubs/standin/K3Procedures.java)
CREATE ALIAS IF NOT EXISTS UPDATE_QUDAO FOR "standin.K3Procedures.updateQudao";
CREATE ALIAS IF NOT EXISTS GETWEEK FOR "standin.K3Procedures.getweek";
CREATE ALIAS IF NOT EXISTS WEEK_ADD FOR "standin.K3Procedures.week_add";
-- the week table (ISO weeks, weekdata 'yyyyww') from about a year back to half a year ahead
CREATE ALIAS IF NOT EXISTS WEEKS FOR "standin.K3Procedures.weeks";
CALL WEEKS(60, 30);
-- the import interval (seconds) and the next run of the K3 sell-in and daily report threads (00:30 tomorrow)
INSERT INTO cprater_client_cfg (name, value, fdate)
  SELECT 'interval', '86400', TRUNC(SYSDATE) + 1 + 0.5/24 FROM dual
  WHERE NOT EXISTS (SELECT 1 FROM cprater_client_cfg WHERE name = 'interval');
MERGE INTO func_rec t0 USING (VALUES
  ('0801', 'K3接口设置', '/kingdee/kingInterface.do?action=show', NULL, 0, 1, 1, NULL),
  ('0802', 'K3数据导入', '/kingdee/kingInterface.do?action=showimport', NULL, 0, 1, 1, NULL),
  ('0803', 'K3销量导入', '/kingdee/kingInterface.do?action=showSellImport', NULL, 0, 1, 1, NULL),
  ('0804', 'K3客户列表', '/kingdee/kingInterface.do?action=list', NULL, 0, 1, 1, NULL),
  ('0805', '库龄报表', '/kingdee/stockAging.do?action=initStockAging', NULL, 0, 1, 1, NULL),
  ('0806', 'MCS库存修正', '/mcs/mcs.do', NULL, 0, 1, 1, NULL),
  ('0807', '预测周数设置', '/predict/config.do?action=show', NULL, 0, 1, 1, NULL),
  ('0808', '渠道初始库存', '/predict/initStore.do', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- the forecast settings in force (the forecast screens cannot work without one active row)
INSERT INTO subcm_predict_cfg (id, login_no, real_weeks, predict_weeks, store_weeks, status, create_time)
  SELECT 0, 'admin', 4, 4, 4, 1, SYSDATE FROM dual WHERE NOT EXISTS (SELECT 1 FROM subcm_predict_cfg WHERE status = 1);
MERGE INTO func_rec t0 USING (VALUES
  ('0809', '周预测录入', '/predict/predictInput.do', NULL, 0, 1, 1, NULL),
  ('0810', '预测准确度', '/predict/veracity.do?action=init', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
MERGE INTO func_rec t0 USING (VALUES
  ('0811', 'DAP入库', '/afterSale/DAPinput.do?action=list', NULL, 0, 1, 1, NULL),
  ('0812', '从总库借出', '/afterSale/brrowFromTotal.do?action=list', NULL, 0, 1, 1, NULL),
  ('0813', '售后网络', '/afterSale/extservice.jsp', NULL, 0, 1, 1, NULL),
  ('0814', '六大报表', '/afterSale/sixReport.do?action=list', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- next child of '08' comes after 0814
UPDATE func_rec SET node_id = 15 WHERE func_code = '08' AND node_id < 15;
-- ===== award: awards, returns, exchanges, cross-region sales, base-number lookup =====
-- the server's procedures of the area (stubs/standin/AwardProcedures.java)
CREATE ALIAS IF NOT EXISTS encashaward FOR "standin.AwardProcedures.encashaward";
CREATE ALIAS IF NOT EXISTS zqaward FOR "standin.AwardProcedures.zqaward";
CREATE ALIAS IF NOT EXISTS PROC_ADDHandBack FOR "standin.AwardProcedures.handBack";
CREATE ALIAS IF NOT EXISTS PROC_ADDHandBack_virtual FOR "standin.AwardProcedures.handBackVirtual";
CREATE ALIAS IF NOT EXISTS PROC_ADDExchange1 FOR "standin.AwardProcedures.exchange1";
CREATE ALIAS IF NOT EXISTS PROC_ADDExchange2 FOR "standin.AwardProcedures.exchange2";
MERGE INTO func_rec t0 USING (VALUES
  ('0601', '奖项管理', '/award/awardmanage.do?action=list', NULL, 0, 1, 1, NULL),
  ('0602', '奖项回复信息', '/award/awardmessage.do?action=list', NULL, 1, 1, 1, 'awardmsg'),
  ('0603', '真情卡中奖管理', '/award/zqaward.do?action=list', NULL, 0, 1, 1, NULL),
  ('0604', '兑奖', '/award/encashaward.do?action=list', NULL, 0, 1, 1, NULL),
  ('0605', '兑奖查询', '/award/awardsearch.do?action=initSearchAward', NULL, 0, 1, 1, NULL),
  ('0606', '基础号码查询', '/baseno/searchbaseno.do?action=initBaseNo', NULL, 0, 1, 1, NULL),
  ('0607', '号码简易查询', '/baseno/searchbaseno.do?action=initsimpleBaseNo', NULL, 0, 1, 1, NULL),
  ('0608', '退机', '/handback/handback.do?action=initHandback', NULL, 0, 1, 1, NULL),
  ('0609', '质量退机', '/handback/handback.do?action=initQback', NULL, 0, 1, 1, NULL),
  ('0610', '换机', '/exchange/exchange.do?action=initExchange', NULL, 0, 1, 1, NULL),
  ('0611', '退换机查询', '/exchangequery/exchangequery.do?action=initBackEx', NULL, 0, 1, 1, NULL),
  ('0612', '串货查询', '/chsell/chsell.do?action=initCHSell', NULL, 0, 1, 1, NULL),
  ('0613', '特殊质量退机', '/handback/handback.do?action=initEQback', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- next child of '06' comes after 0613
UPDATE func_rec SET node_id = 14 WHERE func_code = '06' AND node_id < 14;
-- ===== report: statistical reports =====
MERGE INTO func_rec t0 USING (VALUES
  ('0401', 'PSI统计报表', '/report/psistat.do?type=show', NULL, 0, 1, 1, NULL),
  ('0402', '兑奖统计报表', '/report/awardstat.do?type=show', NULL, 0, 1, 1, NULL),
  ('0403', '消费者查询统计报表', '/report/fwlogstat.do?type=show', NULL, 0, 1, 1, NULL),
  ('0404', '三星堡垒店日报表', '/report/sanxingstat.do?type=show', NULL, 0, 1, 1, NULL),
  ('0405', '促销员巡店员销量统计', '/report/sellerstat.do?type=show', NULL, 0, 1, 1, NULL),
  ('0406', '各级单位销量统计', '/report/sellunitstat.do?type=show', NULL, 0, 1, 1, NULL),
  ('0407', '零售店库存统计', '/report/simkucun.do?type=show', NULL, 0, 1, 1, NULL),
  ('0408', '全国各级单位销量统计', '/report/statofhomeretail.do?action=default', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
UPDATE func_rec SET node_id = GREATEST(node_id, 13) WHERE func_code = '04';
-- ===== basecfg: stores, promoters, their relations, monthly tasks, IMEI imports, report files =====
-- promoters' contract and social-insurance periods (start/end as 'yyyy-mm-dd' text)
CREATE TABLE IF NOT EXISTS seller_signatory_date (seller_no VARCHAR2(20), start_date VARCHAR2(10), end_date VARCHAR2(10), create_time DATE);
CREATE TABLE IF NOT EXISTS seller_social_insurance_date (seller_no VARCHAR2(20), start_date VARCHAR2(10), end_date VARCHAR2(10), create_time DATE);
-- sell-in IMEIs of the Samsung variant (same columns as imei_sellin)
CREATE TABLE IF NOT EXISTS imei_sellin_forsamsung (
  id NUMBER(12),
  terminal_type_id NUMBER(10),
  imei VARCHAR2(20),
  import_date DATE,
  client_id VARCHAR2(30),
  goods_type VARCHAR2(2),
  goods_conf VARCHAR2(50),
  color_name VARCHAR2(50),
  sale_no VARCHAR2(50),
  prov_code VARCHAR2(10),
  create_time DATE,
  batch_no NUMBER(12)
);
CREATE SEQUENCE IF NOT EXISTS seq_imei_sellin_forsamsung;
-- the server's PL/SQL: proc_SaveRetailInfo, toAge, getndate (stubs/standin/BasecfgProcedures.java)
CREATE ALIAS IF NOT EXISTS proc_SaveRetailInfo FOR "standin.BasecfgProcedures.saveRetailInfo";
CREATE ALIAS IF NOT EXISTS toAge FOR "standin.BasecfgProcedures.toAge";
CREATE ALIAS IF NOT EXISTS getndate FOR "standin.BasecfgProcedures.getndate";
MERGE INTO func_rec t0 USING (VALUES
  ('0214', '零售店管理', '/basecfg/retailconf.do?action=showquery', NULL, 0, 1, 1, NULL),
  ('0215', '促销员管理', '/basecfg/sellerconf.do?action=showquery', NULL, 0, 1, 1, NULL),
  ('0216', '促销员零售店关系', '/basecfg/shopandsellerconf.do?action=showrelation', NULL, 0, 1, 1, NULL),
  ('0217', '零售店月任务', '/basecfg/shopmonthtask.do?action=init', NULL, 0, 1, 1, NULL),
  ('0218', '零售店月任务导入', '/basecfg/newshopmonthtask.do?action=init', NULL, 0, 1, 1, NULL),
  ('0219', '省份月任务', '/basecfg/provincemonthtask.do?action=init', NULL, 0, 1, 1, NULL),
  ('0220', '进货串号导入', '/basecfg/sellinimeiinput.do?action=init', NULL, 0, 1, 1, NULL),
  ('0221', '三星进货串号导入', '/basecfg/sellinimeiforsanx.do?action=init', NULL, 0, 1, 1, NULL),
  ('0222', '虚拟销售串号导入', '/basecfg/sellcimeiexc.do?action=list', NULL, 0, 1, 1, NULL),
  ('0223', '报表文件下载', '/basecfg/reportfile.do?action=showqueryconf', NULL, 0, 1, 1, NULL),
  ('0224', '全国报表文件下载', '/basecfg/reportfile.do?action=showqueryQuanGuo', NULL, 0, 1, 1, NULL),
  ('0225', '移动运营全国报表下载', '/basecfg/reportfile.do?action=showQuanGuoOther&type=ydyy', NULL, 0, 1, 1, NULL),
  ('0226', '小红花全国报表下载', '/basecfg/reportfile.do?action=showQuanGuoOther&type=xhh', NULL, 0, 1, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
-- next child of '02' comes after 0226
UPDATE func_rec SET node_id = 27 WHERE func_code = '02' AND node_id < 27;
-- ===== sms =====
-- VBOSS order relations (subscriptions) kept by proc_sync_order_relation_union (VBOSSService.syncOrder);
-- status 1 active, 2 paused
CREATE TABLE IF NOT EXISTS sms_order_relation (
  fee_user_type VARCHAR2(2),
  fee_user_msisdn VARCHAR2(20),
  fee_user_pseudo_code VARCHAR2(50),
  dest_user_type VARCHAR2(2),
  dest_user_msisdn VARCHAR2(20),
  dest_user_pseudo_code VARCHAR2(50),
  service_id VARCHAR2(30),
  access_mode VARCHAR2(4),
  feature_str VARCHAR2(500),
  operate_mean VARCHAR2(2),
  status NUMBER(1),
  create_time DATE,
  update_time DATE
);
CREATE ALIAS IF NOT EXISTS proc_sync_order_relation_union FOR "standin.SmsProcedures.syncOrderRelation";
-- screens of SMS reporting, web sales reporting, anti-fake and SMS logs, ZQ cards (under '07')
MERGE INTO func_rec t0 USING (VALUES
  ('0701', '销量网上上报', '/pypo/selldata.do?action=input', NULL, 0, 1, 1, NULL),
  ('0702', '销量文件上报', '/pypo/selldata.do?method=file', NULL, 0, 2, 1, NULL),
  ('0703', '防伪短信明细', '/pypo/fwdetailquery.do?action=input', NULL, 0, 3, 1, NULL),
  ('0704', '短信日志查询', '/pypo/smslogquery.do?action=input', NULL, 0, 4, 1, NULL),
  ('0705', '生成真情卡', '/zhenqingka/zhenqingka.do?action=showAdd', NULL, 0, 5, 1, NULL),
  ('0706', '导出真情卡', '/zhenqingka/zhenqingka.do?action=showexportzqka', NULL, 0, 6, 1, NULL),
  ('0707', '导入物流数据', '/zhenqingka/zhenqingka.do?action=showimportwuliu', NULL, 0, 7, 1, NULL),
  ('0708', '物流查询', '/zhenqingka/zhenqingka.do?action=showQueryWuLiu', NULL, 0, 8, 1, NULL),
  ('0709', '全国各级单位报表文件', '#', NULL, 1, 9, 1, NULL)) s0(func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias)
  ON (t0.func_code = s0.func_code) WHEN NOT MATCHED THEN INSERT (func_code, func_name, src_file, desc_info, func_type, node_id, status, func_alias) VALUES (s0.func_code, s0.func_name, s0.src_file, s0.desc_info, s0.func_type, s0.node_id, s0.status, s0.func_alias);
UPDATE func_rec SET node_id = 10 WHERE func_code = '07' AND node_id < 10;
