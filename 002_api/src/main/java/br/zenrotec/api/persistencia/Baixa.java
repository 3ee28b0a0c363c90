/*
 * Groups the data of one invoice settlement: company and branch codes, a single DebitoFatura, a
 * single RcCred, and lists of ChqLancCpl and DebitoFatura. It only stores and returns these
 * through getters and setters, with no checks or logic.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.entidade.ChqLancCpl;
import br.zenrotec.api.entidade.DebitoFatura;
import br.zenrotec.api.entidade.RcCred;

import java.util.List;

/**
 * Classe que agrupa entidades envolvidas em uma baixa de fatura (Débito<=>Crédito)
 *
 */
public class Baixa {

	private int cdEmp;
	private int cdFilial;
	private DebitoFatura faturas;
	
	//Fechamento de Pagamento de Crédito
	private RcCred rcCreds;			
	/**
	 * The list setters keep the reference passed in rather than a copy, so later changes the
	 * caller makes to a list are seen through the getter. A list that was never set stays null.
	 */
	private List<ChqLancCpl> chqLancCpls;
	private List<DebitoFatura> chqLancCplFaturas;
	
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}
	public int getCdFilial() {
		return cdFilial;
	}
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}	
	public List<ChqLancCpl> getChqLancCpls() {
		return chqLancCpls;
	}
	public void setChqLancCpls(List<ChqLancCpl> chqLancCpls) {
		this.chqLancCpls = chqLancCpls;
	}
	public DebitoFatura getFaturas() {
		return faturas;
	}
	public void setFaturas(DebitoFatura faturas) {
		this.faturas = faturas;
	}
	public RcCred getRcCreds() {
		return rcCreds;
	}
	public void setRcCreds(RcCred rcCreds) {
		this.rcCreds = rcCreds;
	}
	public List<DebitoFatura> getChqLancCplFaturas() {
		return chqLancCplFaturas;
	}
	public void setChqLancCplFaturas(List<DebitoFatura> chqLancCplFaturas) {
		this.chqLancCplFaturas = chqLancCplFaturas;
	}
}
