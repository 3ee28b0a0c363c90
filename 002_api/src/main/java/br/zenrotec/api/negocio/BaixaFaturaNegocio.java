/*
 * Entry point for settling and cancelling invoices. Each call builds a fresh BaixaFatura or
 * CadastraRcPgtoPdv on the caller's connection, which is never opened or closed here. The settle
 * and cancel methods are synchronized on this instance, so calls through one shared object run one
 * at a time.
 */
package br.zenrotec.api.negocio;

import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.Fatura;
import br.zenrotec.api.entidade.FaturaPaga;
import br.zenrotec.api.persistencia.BaixaFatura;
import br.zenrotec.api.persistencia.CadastraRcPgtoPdv;
import br.zenrotec.api.util.UtilCrypt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BaixaFaturaNegocio {

    public synchronized FaturaPaga baixarFatura(Connection connection, Fatura fatura) throws BaixaFaturaException {
        return new BaixaFatura(connection).baixar(fatura);
    }

    public synchronized boolean cancelarBaixaFatura(Connection connection, int cdCtrPgto, int cdUsu, String historico) throws BaixaFaturaException {
        return new BaixaFatura(connection).excluirBaixa(cdCtrPgto, cdUsu, historico);
    }

    public synchronized boolean cancelarBaixaFaturaByProtocolo(Connection connection, String protocolo, int cdUsu, String historico) throws BaixaFaturaException {
        return this.cancelarBaixaFaturaByProtocolo(connection, protocolo, cdUsu, historico, false);
    }

    public synchronized boolean cancelarBaixaFaturaByProtocolo(Connection connection, String protocolo, int cdUsu, String historico, boolean baixaOffline) throws BaixaFaturaException {
        try {
            CadastraRcPgtoPdv cadastraRcPgtoPdv = new CadastraRcPgtoPdv(connection);
            // The lookup uses the upper-cased output of UtilCrypt.cryptMD5, not the plain
            // protocol. A result of zero or less means no match and returns false without calling
            // excluirBaixa.
            int cdCtrPgto = cadastraRcPgtoPdv.isProtocolo(UtilCrypt.cryptMD5(protocolo).toUpperCase());
            if (cdCtrPgto <= 0) {
                return false;
            }
            return new BaixaFatura(connection).excluirBaixa(cdCtrPgto, cdUsu, historico, false, baixaOffline);
        } catch (Exception e) {
            throw new BaixaFaturaException(e);
        }
    }

    /**
     * Not synchronized. Runs a trivial query to probe the connection and returns true when a row
     * comes back or false on any SQLException; try-with-resources closes the statement and result
     * set.
     */
    public boolean isAtivo(Connection connection){
        try (PreparedStatement pstmt = connection.prepareStatement("Select 1"); ResultSet resultSet = pstmt.executeQuery()) {
            return resultSet.next();
        } catch (SQLException ex) {
            return false;
        }

    }

}
