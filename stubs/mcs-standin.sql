-- MCS target database (Samsung stock system; outside server) stand-in: the table the stock correction reads and
-- writes. Run by the H2 URL of mcs.properties (mcs.database.url) on every connect: idempotent.
CREATE TABLE IF NOT EXISTS sgi_table_modifyvalue (
  sgidono VARCHAR(30),
  ifrdcentercd VARCHAR(20),
  customercode VARCHAR(30),
  sgiymd VARCHAR(10),
  itemcd VARCHAR(50),
  modifyvalue DECIMAL(12),
  flag VARCHAR(1),
  real_value DECIMAL(12)
);
