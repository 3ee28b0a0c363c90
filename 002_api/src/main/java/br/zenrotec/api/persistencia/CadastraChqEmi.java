package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqEmi;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
* Classe para cadastrar Chq Emi (Tabela CHQ_EMI)
*
* 
*/
public class CadastraChqEmi extends AbstractDao{


	public CadastraChqEmi(Connection conexao) {
		super(conexao);
	}

	/**
	 * </b>Cadastra Emitente caso o mesmo não esteja cadastrado (<b>CHQ_EMI</b>) </b>
	 * <br/>
	 * @param chqEmi
	 * @return
	 * @throws BaixaFaturaException
	 */
	private int cadastrar (ChqEmi chqEmi) throws BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {		

			sql = new StringBuffer();
			sql.append("INSERT CHQ_EMI " );
			sql.append("(CD_EMP,CD_FILIAL,CD_EMI,CGC_CPF,NM_EMI, DT_CAD) " );
			// DT_CAD comes from the database clock via GETDATE(), not from the object.
			sql.append("VALUES	(?,?,?,?,?,GETDATE())" );

			//Recuperando ID para o Emitente
			chqEmi.setCdEmi(nextId(chqEmi));
			
			// cdEmi is overwritten with the next code before the insert and stays set if the
			// insert fails.
			pstmt = conexao.prepareStatement(sql.toString());
			
			//Atribuindo valores à query
			pstmt.setInt(1, chqEmi.getCdEmp());
			pstmt.setInt(2, chqEmi.getCdFilial());
			pstmt.setInt(3, chqEmi.getCdEmi());
			pstmt.setString(4, chqEmi.getCgcCpf());
			pstmt.setString(5, chqEmi.getNmEmi());

			//Executando query
			pstmt.execute();

		} catch (SQLException ex) {

			throw new BaixaFaturaException("Erro ao gravar dados na tabela CHQ_EMI: " + 
		                Utils.getStringErroSQLException(ex), ex);

		} finally {

			super.fecharCursores(resultSet, pstmt);

		}

		return chqEmi.getCdEmi();

	}
	
	/**
	 * Consulta o {@link ChqEmi} (CHQ_EMI) pelo CPF/CNPJ </br>
	 * Caso não exista emitente com o CPF/CNPJ informado o mesmo será cadastrado
	 * @param chqEmi
	 * @return
	 * @throws BaixaFaturaException 
	 */
	public int consultar(ChqEmi chqEmi) throws BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			sql = new StringBuffer();
			sql = new StringBuffer();
			sql.append("SELECT CD_EMI ");
			sql.append("FROM CHQ_EMI ");
			sql.append("WHERE CD_EMP = ? AND CGC_CPF = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			pstmt.setInt(1, chqEmi.getCdEmp());
			pstmt.setString(2, chqEmi.getCgcCpf());
			
			// Lookup is by company and CPF/CNPJ only, not branch, so an emitter registered under
			// another CD_FILIAL of the same company is reused. If several rows match, the first
			// code is used. If none match, the emitter is inserted and its new code returned.
			resultSet = pstmt.executeQuery();
			
			
			//Caso emitente não seja encontrado o mesmo será cadastrado
			return (resultSet.next()) ? resultSet.getInt("CD_EMI") : cadastrar(chqEmi);
			
		} catch (SQLException ex) {
			
			throw new BaixaFaturaException("Erro ao capturar dados na tabela CHQ_EMI: " +
									 Utils.getStringErroSQLException(ex), ex);
			
		} finally {
			
			super.fecharCursores(resultSet, pstmt);
			
		}
		
	}

	/**
	 * Recupera o próximo ID para CHQ_EMI
	 * @param chqEmi
	 * @return
	 * @throws BaixaFaturaException 
	 */
	private int nextId(ChqEmi chqEmi) throws BaixaFaturaException{

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			sql = new StringBuffer();
			sql = new StringBuffer();
			// Codes are per company: a highest CD_EMI of 41 gives 42, and a company with no
			// emitters gets 1. An aggregate without GROUP BY always returns one row, so the 0
			// fallback is not reached.
			sql.append("SELECT COALESCE(MAX(CD_EMI),0) + 1 AS CD_EMI ");
			sql.append("FROM CHQ_EMI ");
			sql.append("WHERE CD_EMP = ?");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			pstmt.setInt(1, chqEmi.getCdEmp());
			resultSet = pstmt.executeQuery();
			
			return ( resultSet.next() ) ? resultSet.getInt("CD_EMI") : 0;
			
		} catch (SQLException ex) {
			
			throw new BaixaFaturaException("Erro ao capturar próximo ID na tabela CHQ_EMI: " +
									 Utils.getStringErroSQLException(ex), ex);
			
		} finally {
			
			super.fecharCursores(resultSet, pstmt);
			
		}

	}
}
