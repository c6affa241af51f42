-- K3 ERP (SQL Server) stand-in: the tables of the K3 databases kingdee, kingdeesumsung and stockaging that the code
-- reads and writes, and the procedure PYPO_Sumsung_Stock. Run by com.microsoft.jdbc.sqlserver.SQLServerDriver (stubs/)
-- on every connect, in H2 MODE=MSSQLServer, in each database alike: idempotent.

-- kingdee: K3 province table, and the channel sell-out K3 hands over (fread 0 new, 1 ready to import, 2 imported)
CREATE TABLE IF NOT EXISTS PYPO_SYS_Province (
  FEndNumber VARCHAR(20), FEndName VARCHAR(50), FKDNumber VARCHAR(20), FKDName VARCHAR(50),
  FEndQyNumber VARCHAR(20), FEndQyName VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS pypo_kd_sell (
  fid INT PRIMARY KEY, fcusnumber VARCHAR(50), fdate DATETIME, fmaternumber VARCHAR(50), fqty INT, fflag INT,
  fDeptNo VARCHAR(20), fread INT DEFAULT 0
);

-- kingdeesumsung: Samsung sell-in (FTranFlag 0 new, 1 copied to the terminal system)
CREATE TABLE IF NOT EXISTS t_Sumg_Sellin (
  FID INT PRIMARY KEY, FQyNumber VARCHAR(20), FSfNumber VARCHAR(20), FCityNumber VARCHAR(20),
  FItemNumber VARCHAR(50), FQty INT, FDate DATETIME, FTranFlag INT DEFAULT 0
);

-- stockaging: K3 items (FItemClassID 4 = material, FDetail 1 = leaf; t_ICItem.FUseState 344 = disabled) and the
-- stock by batch: ICInventory.FStatus 0 on hand, 1 in transit, 2 insolvent (on hand but not sellable);
-- FKFDate = the day the batch came in, FBal = its amount
CREATE TABLE IF NOT EXISTS t_Item (
  FItemID INT PRIMARY KEY, FItemClassID INT, FNumber VARCHAR(80), FName VARCHAR(100), FDetail INT DEFAULT 1
);
CREATE TABLE IF NOT EXISTS t_ICItem (FItemID INT PRIMARY KEY, FUseState INT DEFAULT 341);
CREATE TABLE IF NOT EXISTS ICInventory (
  FItemID INT, FQty DECIMAL(18,2), FBal DECIMAL(18,2), FKFDate DATETIME, FStatus INT DEFAULT 0
);
CREATE ALIAS IF NOT EXISTS PYPO_Sumsung_Stock FOR "standin.K3SqlServer.sumsungStock";
-- client levels of the K3 clients (newreport hhzreport.Customers through applicationContext-jdbc.xml)
CREATE TABLE IF NOT EXISTS zgs_customer (client_code VARCHAR(30), client_level VARCHAR(20));
-- newreport stock/AbstractlyStockReport (through applicationContext-jdbc.xml): the stock counts of the clients
-- (pankuriqi yyyy-MM-dd), the clients' pick-ups, the K3 item codes of the terminal models, and the client summaries
-- the terminal system copies into K3 (stock/tok3/ImportData)
CREATE TABLE IF NOT EXISTS jim_panku (pankuriqi VARCHAR(10), cus_code VARCHAR(50), xinghao VARCHAR(80), shuliang INT);
CREATE SCHEMA IF NOT EXISTS dbo;
CREATE TABLE IF NOT EXISTS dbo.jim_kehu_sale (kehucode VARCHAR(50), shangpincode VARCHAR(50), riqi DATETIME, shuliang INT);
CREATE TABLE IF NOT EXISTS terminal_info_view_forpsi (terminal_code VARCHAR(50), terminal_name VARCHAR(100));
CREATE TABLE IF NOT EXISTS cprater_client_huizong (
  code VARCHAR(50), name VARCHAR(200), attribute VARCHAR(50), province VARCHAR(50), flag INT, huizong_type INT
);
CREATE TABLE IF NOT EXISTS cprater_client_vs_huizong (cc_code VARCHAR(50), cchz_code VARCHAR(50), flag VARCHAR(1));
-- newreport newterminal/CreateReport: K3 goods in / out by day (qufen 'in' / 'out'), item name, customer and its class
CREATE TABLE IF NOT EXISTS t_zhaigs001 (
  days DATETIME, qufen VARCHAR(10), items VARCHAR(100), cusid VARCHAR(50), shuxing VARCHAR(20), shuliang INT
);
