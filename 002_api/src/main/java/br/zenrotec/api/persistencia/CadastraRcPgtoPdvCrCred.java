package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.RcCred;
import br.zenrotec.api.entidade.RcPgtoPdvCrCred;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por cadastrar, consultar e remover os lançamentos de crédito do histórico de títulos baixados.
 */
public class CadastraRcPgtoPdvCrCred extends AbstractDao {

  /**
   * Construtor da classe que lida com lançamento de crédito para o histórico de baixa.
   *
   * @param conexao Uma conexão ativa com o banco de dados.
   */
  public CadastraRcPgtoPdvCrCred(Connection conexao) {
    super(conexao);
  }

  /**
   * Cadastra lançamentos de crédito para o histórico de baixa.
   *
   * @param rppccs Uma lista contendo os identificadores dos lançamentos de contas a receber para o histórico.
   * @param cdCtrPgto O identificador da baixa.
   *
   * @return Retorna {@code true} caso os lançamentos tenham sido cadastrados com sucesso.
   *
   * @throws BaixaFaturaException Caso ocorra algum problema ao cadastrar os lançamentos.
   */
  public boolean cadastrar(List<RcCred> rppccs, int cdCtrPgto) throws BaixaFaturaException {

    StringBuffer sql = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;

    try {

      sql = new StringBuffer();

      sql.append("INSERT INTO RC_PGTO_PDV_RC_CRED ");
      sql.append("(CD_CTR_PGTO,CD_EMP,CD_FILIAL,CD_RC_DEB,CD_DP_LANC) ");
      sql.append("VALUES\t(?,?,?,?,?)");

      // The statement is prepared once and reused for every element, so all inserts reach the
      // database together when executeBatch runs.
      pstmt = conexao.prepareStatement(sql.toString());
      
      // Every row shares the same cdCtrPgto, and only the four keys taken from each RcCred vary. A
      // null list or a null element throws NullPointerException, which is not wrapped in
      // BaixaFaturaException.
      for(RcCred rppcc : rppccs){
        // All five parameters are set again for each row, so no batch entry depends on values left
        // by the previous one. An empty list adds nothing to the batch.
        pstmt.setInt(1,cdCtrPgto);
        pstmt.setInt(2,rppcc.getCdEmp());
        pstmt.setInt(3,rppcc.getCdFilial());
        pstmt.setInt(4,rppcc.getCdRcDeb());
        pstmt.setInt(5,rppcc.getCdDpLanc());
        pstmt.addBatch();
      }
      

      pstmt.executeBatch();

    } catch (SQLException ex) {
      throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito [RC_PGTO_PDV_RC_CRED]."
          + Utils.getStringErroSQLException(ex), ex);
    } finally {
      super.fecharCursores(resultSet, pstmt);
    }

    // This is reached only when no SQLException was thrown, so the method never returns false. A
    // failure is reported only by the exception.
    return true;
  }

  /**
   * Método criado para capturar os créditos para o estorno de uma baixa de título.
   *
   * @param cdCtrPgto O código da baixa para capturar o lançamento de crédito.
   * 
   * @return Retorna uma lista de lançamentos de crédito, vazia caso nenhum seja encontrado.
   * 
   * @throws BaixaFaturaException Caso ocorra algum problema ao capturar o crédito.
   */
  public List<RcPgtoPdvCrCred> consultar(int cdCtrPgto) throws BaixaFaturaException {

    StringBuffer sql = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;

    try {

      sql = new StringBuffer();
      sql.append("SELECT * FROM RC_PGTO_PDV_RC_CRED ");
      sql.append("WHERE CD_CTR_PGTO = ? ");
      
      pstmt = conexao.prepareStatement(sql.toString());

      pstmt.setInt(1, cdCtrPgto);
      

      // The rows are copied into a new list before finally closes the statement, so the returned
      // objects are still usable after the call.
      return getObjet(pstmt.executeQuery());

    } catch (SQLException ex) {
      throw new BaixaFaturaException("Erro ao capturar lançamento de crédito."
          + Utils.getStringErroSQLException(ex), ex);
    } finally {
      super.fecharCursores(resultSet, pstmt);
    }
  }

  /**
   * Método criado para remover lançamento de crédito do histórico de baixa de título.
   *
   * @param rppcc Objeto contendo as informações para remover o lançamento de crédito.
   * 
   * @throws BaixaFaturaException Caso ocorra algum problema ao remover o crédito.
   */
  public void remover(RcPgtoPdvCrCred rppcc) throws BaixaFaturaException {

    StringBuffer sql = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;

    try {

      sql = new StringBuffer();
      sql.append(" DELETE RC_PGTO_PDV_RC_CRED ");
      // A row is deleted only when all five columns match. If nothing matches, execute returns
      // normally and the caller gets no signal.
      sql.append(" WHERE CD_CTR_PGTO = ? AND CD_EMP = ? AND CD_FILIAL = ? AND CD_RC_DEB = ? AND CD_DP_LANC = ?");
      pstmt = conexao.prepareStatement(sql.toString());
      
      pstmt.setInt(1,rppcc.getCdCtrPgto());
      pstmt.setInt(2, rppcc.getCdEmp());
      pstmt.setInt(3, rppcc.getCdFilial());
      pstmt.setInt(4, rppcc.getCdRcDeb());
      pstmt.setInt(5, rppcc.getCdDpLanc());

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
   * @return Retorna a lista com os lançamentos de crédito capturados.
   *
   * @throws SQLException Caso ocorra algum erro ao capturar o objeto.
   */
  private List<RcPgtoPdvCrCred> getObjet(ResultSet rs) throws SQLException {
    List<RcPgtoPdvCrCred> crCreds = new ArrayList<RcPgtoPdvCrCred>();

    // Columns are read by name, so the column order of SELECT * does not matter. A SQL NULL in any
    // of these columns becomes 0 through getInt.
    while (rs.next()) {
      RcPgtoPdvCrCred crCred = new RcPgtoPdvCrCred();
      crCred.setCdCtrPgto(rs.getInt("CD_CTR_PGTO"));
      crCred.setCdEmp(rs.getInt("CD_EMP"));
      crCred.setCdFilial(rs.getInt("CD_FILIAL"));
      crCred.setCdRcDeb(rs.getInt("CD_RC_DEB"));
      crCred.setCdDpLanc(rs.getInt("CD_DP_LANC"));
      crCreds.add(crCred);
    }

    return crCreds;

  }
}
