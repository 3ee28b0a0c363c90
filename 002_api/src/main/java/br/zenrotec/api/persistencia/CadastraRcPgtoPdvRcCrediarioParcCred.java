package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.RcCrediarioParcCred;
import br.zenrotec.api.entidade.RcPgtoPdvRcCrediarioParcCred;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por cadastrar os lançamentos de crédito
 * na hora de cadastrar um histórico de títulos baixados contas a receber.
 *
 */
public class CadastraRcPgtoPdvRcCrediarioParcCred extends AbstractDao {

  /**
   * Construtor da classe.
   *
   * @param conexao {@link Connection}
   */
  public CadastraRcPgtoPdvRcCrediarioParcCred(Connection conexao) {
    super(conexao);
  }

  /**
   * Cadastra um ou mais lançamentos de crédito para o histórico de títulos baixados.
   *
   * @param rpprcpcs Uma lista contendo o identificador do lançamento de créditos para gerar o histórico.
   * @param cdCtrPgto Identificador da baixa de título.
   *
   * @return Retorna {@code true} caso o histórico dos lançamentos tenha sido cadastrado.
   *
   * @throws BaixaFaturaException Caso ocorra algum problema ao salvar os dados.
   */
  public boolean cadastrar(List<RcCrediarioParcCred> rpprcpcs, int cdCtrPgto) throws BaixaFaturaException {

    StringBuffer sql = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;

    try {

      sql = new StringBuffer();

      // The statement is prepared once and every element is added to a single batch. An empty list
      // adds nothing to the batch.
      sql.append("INSERT INTO RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED  ");
      sql.append("(CD_CTR_PGTO,CD_CTR,CD_CTR_CRED) ");
      sql.append("VALUES\t(?,?,?)");

      pstmt = conexao.prepareStatement(sql.toString());

      // Each row combines the shared cdCtrPgto with the CdCtr and CdCtrCred of one element. A null
      // list or a null element throws NullPointerException, which is not wrapped in
      // BaixaFaturaException.
      for (RcCrediarioParcCred rpprcpc : rpprcpcs) {
        pstmt.setInt(1, cdCtrPgto);
        pstmt.setInt(2, rpprcpc.getCdCtr());
        pstmt.setInt(3, rpprcpc.getCdCtrCred());
        pstmt.addBatch();
      }

      pstmt.executeBatch();
    } catch (SQLException ex) {
      throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito [RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED]."
          + Utils.getStringErroSQLException(ex), ex);
    } finally {
      super.fecharCursores(resultSet, pstmt);
    }

    // This is reached only when the batch ran without SQLException, so the method never returns
    // false.
    return true;
  }

  /**
   * Consulta o histórico dos lançamentos de crédito de uma baixa.
   *
   * @param cdCtrPgto Identificador da baixa de título.
   * @return Retorna a lista de lançamentos encontrados, vazia caso nenhum seja encontrado.
   * @throws BaixaFaturaException Caso ocorra algum problema ao consultar os lançamentos.
   */
  public List<RcPgtoPdvRcCrediarioParcCred> consultar(int cdCtrPgto) throws BaixaFaturaException {

    StringBuffer sql = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;

    try {

      sql = new StringBuffer();
      sql.append("SELECT * FROM RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED ");
      sql.append("WHERE CD_CTR_PGTO = ? ");
      pstmt = conexao.prepareStatement(sql.toString());

      pstmt.setInt(1, cdCtrPgto);

      // The list is built completely before finally closes the statement, so the returned objects
      // do not depend on the open cursor.
      return setObjeto(pstmt.executeQuery());

    } catch (SQLException ex) {
      throw new BaixaFaturaException("Erro ao capturar lançamento de crédito."
          + Utils.getStringErroSQLException(ex), ex);
    } finally {
      super.fecharCursores(resultSet, pstmt);
    }
  }


  /**
   * Remove um lançamento de crédito do histórico de títulos baixados.
   * 
   * @param cdCtrPgto Usado para remover o histórico dos lançamentos de crédito.
   * @param cdCtr Usado para remover o histórico dos lançamentos de crédito.
   * @param cdCtrCred Usado para remover o histórico dos lançamentos de crédito.
   * @throws BaixaFaturaException Caso ocorra algum problema ao remover o lançamento.
   */
  public void remover(int cdCtrPgto, int cdCtr, int cdCtrCred) throws BaixaFaturaException {

    StringBuffer sql = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;

    try {

      sql = new StringBuffer();

      sql = new StringBuffer();
      sql.append("DELETE RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED ");
      // The row is identified by all three columns together. A call that matches nothing finishes
      // without error.
      sql.append(" WHERE CD_CTR_PGTO = ? AND CD_CTR = ? AND CD_CTR_CRED = ? ");
      pstmt = conexao.prepareStatement(sql.toString());

      // The parameters are bound in the order of the WHERE clause: cdCtrPgto, cdCtr, then
      // cdCtrCred. If a caller swaps the arguments, the statement targets a different row or no
      // row at all.
      pstmt.setInt(1, cdCtrPgto);
      pstmt.setInt(2, cdCtr);
      pstmt.setInt(3, cdCtrCred);

      pstmt.execute();

    } catch (SQLException ex) {
      throw new BaixaFaturaException("Erro ao remover lançamento de crédito."
          + Utils.getStringErroSQLException(ex), ex);
    } finally {
      super.fecharCursores(resultSet, pstmt);
    }
  }

  /**
   * Captura uma lista do objeto a partir do result set.
   *
   * @param rs {@code ResultSet}
   *
   * @return Retorna a lista de objetos capturados do banco de dados.
   *
   * @throws SQLException Caso ocorra algum problema ao capturar o objeto.
   */
  private List<RcPgtoPdvRcCrediarioParcCred> setObjeto(ResultSet rs) throws SQLException {

    List<RcPgtoPdvRcCrediarioParcCred> l = new ArrayList<RcPgtoPdvRcCrediarioParcCred>();
    // Columns are read by name, so the column order of SELECT * does not matter. A SQL NULL
    // becomes 0 through getInt, and no rows produce an empty list.
    while (rs.next()) {
      RcPgtoPdvRcCrediarioParcCred rpprcpc = new RcPgtoPdvRcCrediarioParcCred();
      rpprcpc.setCdCtrPgto(rs.getInt("CD_CTR_PGTO"));
      rpprcpc.setCdCtr(rs.getInt("CD_CTR"));
      rpprcpc.setCdCtrCred(rs.getInt("CD_CTR_CRED"));
      l.add(rpprcpc);
    }

    return l;

  }
}
