package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.FaturaPaga;
import br.zenrotec.api.entidade.FaturaPagaItem;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por expor métodos para cadastrar e consultar o histórico dos títulos baixados.
 *
 */
public class CadastraRcPgtoPdvItensPagos extends AbstractDao {

  /**
   * Cria uma instância da classe para cadastrar o histórico de títulos baixados.
   *
   * @param conexao Uma conexão ativa com o banco de dados;
   */
  public CadastraRcPgtoPdvItensPagos(Connection conexao) {
    super(conexao);
  }

  /**
   * Cadastra um ou mais históricos de títulos baixados.
   *
   * @param faturaPaga Um objeto FaturaPaga contendo as informações para inserir o histórico.
   *
   * @return Retorna {@code true} caso o histórico dos títulos tenha sido inserido.
   *
   * @throws BaixaFaturaException Caso ocorra algum problema ao inserir o histórico dos títulos.
   */
  public boolean cadastrar(FaturaPaga faturaPaga) throws BaixaFaturaException {

    StringBuffer sql = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    try {

      // A null faturaPaga or a null item list throws NullPointerException here rather than
      // BaixaFaturaException.
      List<FaturaPagaItem> faturaPagaItems = faturaPaga.getFaturaPagaItems();

      sql = new StringBuffer();
      // There are thirteen columns and thirteen placeholders. The index n in the loop binds the
      // n-th listed column, so adding a column means changing the column list, the placeholders
      // and the indexes together.
      sql.append("INSERT INTO RC_PGTO_PDV_ITENS_PAGOS")
          .append("(CD_RC_DEB,CD_FILIAL,NR_FATURA,VLR_JURO,VLR_TOTAL,VLR_PAGO,TP_DOC,FATURA,VLR_TOTAL_COM_JURO,VLR_DESCONTO,VLR_SALDO,CD_CTR_PGTO, CD_CTR_CRED)")
          .append("VALUES\t(?,?,?,?,?,?,?,?,?,?,?,?,?)");
      pstmt = conexao.prepareStatement(sql.toString());

      for (FaturaPagaItem faturaPagaItem : faturaPagaItems) {
        pstmt.setInt(1, faturaPagaItem.getCodDebito());
        pstmt.setInt(2, faturaPagaItem.getCodFilial());
        pstmt.setString(3, faturaPagaItem.getNrFatura());
        pstmt.setBigDecimal(4, faturaPagaItem.getVlrJuro());
        pstmt.setBigDecimal(5, faturaPagaItem.getVlrTotal());
        pstmt.setBigDecimal(6, faturaPagaItem.getVlrPago());
        pstmt.setInt(7, faturaPagaItem.getTpDoc());
        pstmt.setBoolean(8, faturaPagaItem.isFatura());
        pstmt.setBigDecimal(9, faturaPagaItem.getVlrTotalComJuro());
        pstmt.setBigDecimal(10, faturaPagaItem.getVlrDesconto());
        pstmt.setBigDecimal(11, faturaPagaItem.getVlrSaldo());
        // CD_CTR_PGTO comes from the FaturaPaga header, so every item in one call is recorded
        // under the same baixa. The other twelve values come from the item itself.
        pstmt.setInt(12, faturaPaga.getCdCtrPgto());
        pstmt.setInt(13, faturaPagaItem.getCdCtrCred());
        pstmt.addBatch();
      }

      pstmt.executeBatch();

    } catch (SQLException ex) {
      throw new BaixaFaturaException("Erro ao cadastrar lançamento de histórico de titulos baixados."
          + Utils.getStringErroSQLException(ex), ex);
    } finally {
      super.fecharCursores(resultSet, pstmt);
    }

    // This is reached only when no SQLException was thrown, so false is never returned.
    return true;
  }

  /**
   * Consulta os itens pagos de uma baixa.
   *
   * @param cdCtrPgto O identificador da baixa.
   * @return Retorna a lista de itens pagos, vazia caso nenhum seja encontrado.
   * @throws BaixaFaturaException Caso ocorra algum problema ao consultar os itens.
   */
  public List<FaturaPagaItem> consultar(int cdCtrPgto) throws BaixaFaturaException {

    StringBuffer sql = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;

    try {

      sql = new StringBuffer();
      // CD_CTR_PGTO and CD_CTR_CRED are not selected, so getObjectItem never fills those two
      // fields on the returned items.
      sql.append("SELECT CD_RC_DEB,CD_FILIAL,NR_FATURA,VLR_JURO,VLR_TOTAL,VLR_PAGO,TP_DOC,FATURA,VLR_TOTAL_COM_JURO,VLR_DESCONTO,VLR_SALDO ")
          .append("FROM RC_PGTO_PDV_ITENS_PAGOS ")
          .append("WHERE CD_CTR_PGTO = ? ");

      pstmt = conexao.prepareStatement(sql.toString());

      pstmt.setInt(1, cdCtrPgto);

      resultSet = pstmt.executeQuery();

      return getObjectItem(resultSet);

    } catch (SQLException ex) {
      throw new BaixaFaturaException("Erro ao capturar lançamento de histórico de titulos baixados."
          + Utils.getStringErroSQLException(ex), ex);
    } finally {
      super.fecharCursores(resultSet, pstmt);
    }
  }

  /**
   * Builds one FaturaPagaItem per row and returns an empty list when there are no rows. Under
   * JDBC, a SQL NULL is read as null by getBigDecimal, 0 by getInt and false by getBoolean.
   */
  private List<FaturaPagaItem> getObjectItem(ResultSet rs) throws SQLException {

    List<FaturaPagaItem> pagaItems = new ArrayList<FaturaPagaItem>();

    while (rs.next()) {

      FaturaPagaItem pagaItem = new FaturaPagaItem();

      pagaItem.setNrFatura(rs.getString("NR_FATURA"));
      pagaItem.setCodFilial(rs.getInt("CD_FILIAL"));
      pagaItem.setCodDebito(rs.getInt("CD_RC_DEB"));
      pagaItem.setFatura(rs.getBoolean("FATURA"));
      pagaItem.setTpDoc(rs.getInt("TP_DOC"));
      pagaItem.setVlrJuro(rs.getBigDecimal("VLR_JURO"));
      pagaItem.setVlrPago(rs.getBigDecimal("VLR_PAGO"));
      pagaItem.setVlrTotal(rs.getBigDecimal("VLR_TOTAL"));
      pagaItem.setVlrTotalComJuro(rs.getBigDecimal("VLR_TOTAL_COM_JURO"));
      pagaItem.setVlrDesconto(rs.getBigDecimal("VLR_DESCONTO"));
      pagaItem.setVlrSaldo(rs.getBigDecimal("VLR_SALDO"));
      pagaItems.add(pagaItem);
    }

    return pagaItems;

  }

}
