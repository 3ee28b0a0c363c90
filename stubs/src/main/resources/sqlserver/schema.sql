-- Stand-in for the schema of a tenant's ERP database (SQL Server), run by stubs.sqlserver.SqlServerStubDriver the
-- first time a database is opened in the JVM. Every statement is idempotent (IF NOT EXISTS): another process may open
-- the same file. Each area keeps its tables in sqlserver/<area>.sql, pulled in below by one RUNSCRIPT line (H2 runs
-- nested RUNSCRIPT). A table two areas share is created by one file; the other adds its columns with
-- ALTER TABLE ... ADD COLUMN IF NOT EXISTS.
RUNSCRIPT FROM 'classpath:sqlserver/base.sql';
RUNSCRIPT FROM 'classpath:sqlserver/002_api.sql';
RUNSCRIPT FROM 'classpath:sqlserver/orcamento.sql';
RUNSCRIPT FROM 'classpath:sqlserver/documentos.sql';
RUNSCRIPT FROM 'classpath:sqlserver/filial.sql';
RUNSCRIPT FROM 'classpath:sqlserver/cupom_fiscal.sql';
RUNSCRIPT FROM 'classpath:sqlserver/cupom_nao_fiscal.sql';
