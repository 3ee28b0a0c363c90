/*
 * Base for data-access classes that share one JDBC Connection handed in through the constructor.
 * It offers a null-safe Date conversion, a quiet close of a result set and statement, and a query
 * for the database server's current time.
 */
package br.zenrotec.api;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public abstract class AbstractDao {

    protected Connection conexao;

    public AbstractDao(Connection conexao) {
        this.conexao = conexao;
    }

    protected java.sql.Date toSqlDate(Date data) {
        // Null input gives null; otherwise the millisecond value is carried over unchanged.
        return data == null ? null : new java.sql.Date(data.getTime());
    }

    /**
     * Closes the result set before its statement. An SQLException from either close is swallowed,
     * and one thrown by the result set's close skips the statement close.
     */
    protected void fecharCursores(ResultSet resultSet, Statement statement) {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
        }
    }

    protected Date getDateDB() throws BaixaFaturaException {
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            statement = conexao.createStatement();
            // GETDATE() is SQL Server syntax, so the time comes from the database server's clock
            // rather than the JVM's. Any SQLException is rethrown as BaixaFaturaException, and the
            // finally block closes both cursors.
            resultSet = statement.executeQuery("SELECT GETDATE()");
            resultSet.next();
            return new Date(resultSet.getTimestamp(1).getTime());
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao capturar data do banco de dados", ex);
        } finally {
            fecharCursores(resultSet, statement);
        }
    }
}
