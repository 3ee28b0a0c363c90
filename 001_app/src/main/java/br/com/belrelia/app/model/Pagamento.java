/*
 * Jackson-mapped bean that groups the payments of one sale by kind: one collection per kind plus a
 * single Dinheiro object. Getters hand back the stored collections themselves, so a caller that
 * changes a returned collection changes this object. Each total helper walks one collection and
 * sums the values of its elements. The NCC total works in BigDecimal, while the Cartao, Cheque,
 * Convenio, ValeCompra and QrLinx totals work in double and fall back to zero when their
 * collection is absent.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pagamento {
	private Collection<Crediario> crediario;
	private Collection<Cartao> cartao;
	private Collection<Pbm> pbm;
	private Collection<Cheque> cheque;
	private Collection<ValeCompra> valeCompra;
	private Collection<QrLinx> qrLinx;
	private Dinheiro dinheiro;
	private Collection<Convenio> convenio;
	private Collection<NCC> ncc;
	
	/**
	 * @return the crediario
	 */
	public Collection<Crediario> getCrediario() {
		return crediario;
	}

	/**
	 * @param crediario the crediario to set
	 */
	public void setCrediario(Collection<Crediario> crediario) {
		this.crediario = crediario;
	}
	/**
	 * @return the ncc
	 */
	public Collection<NCC> getNcc() {		
		// Creates an empty list on the first read and stores it, so this getter never returns null
		// and elements added to the result stay in this object.
		if(ncc == null) {
			ncc = new ArrayList<NCC>();
		}
		return ncc;
	}

	/**
	 * @param ncc the ncc to set
	 */
	public void setNcc(Collection<NCC> ncc) {
		this.ncc = ncc;
	}
	
	/**
	 * Sums getVlrNcc of each element with BigDecimal.add, so each element must carry a non-null
	 * value; an empty or unset list gives zero.
	 */
	public BigDecimal getTotalValorNCC() {
		BigDecimal totalValorNCC = BigDecimal.ZERO;
		
		// Reads the field rather than calling getNcc, so summing never creates the list as a side
		// effect.
		if(this.ncc != null) {
			for(NCC ncc : this.ncc) {
				totalValorNCC = totalValorNCC.add(ncc.getVlrNcc());
			}
		}
		
		return totalValorNCC;
	}
	
	/**
	 * @return the convenio
	 */
	public Collection<Convenio> getConvenio() {
		return convenio;
	}

	/**
	 * @param convenio the convenio to set
	 */
	public void setConvenio(Collection<Convenio> convenio) {
		this.convenio = convenio;
	}

	/**
	 * @return the dinheiro
	 */
	public Dinheiro getDinheiro() {
		return dinheiro;
	}

	/**
	 * @param dinheiro the dinheiro to set
	 */
	public void setDinheiro(Dinheiro dinheiro) {
		this.dinheiro = dinheiro;
	}

	/**
	 * @return the cartao
	 */
	public Collection<Cartao> getCartao() {
		return cartao;
	}

	/**
	 * @param cartao the cartao to set
	 */
	public void setCartao(Collection<Cartao> cartao) {
		this.cartao = cartao;
	}

	/**
	 * @return the pbm
	 */
	public Collection<Pbm> getPbm() {
		return pbm;
	}

	/**
	 * @param pbm the pbm to set
	 */
	public void setPbm(Collection<Pbm> pbm) {
		this.pbm = pbm;
	}

	/**
	 * @return the cheque
	 */
	public Collection<Cheque> getCheque() {
		return cheque;
	}

	/**
	 * @param cheque the cheque to set
	 */
	public void setCheque(Collection<Cheque> cheque) {
		this.cheque = cheque;
	}

	/**
	 * @return the valeCompra
	 */
	public Collection<ValeCompra> getValeCompra() {
		return valeCompra;
	}

	/**
	 * @param valeCompra the valeCompra to set
	 */
	public void setValeCompra(Collection<ValeCompra> valeCompra) {
		this.valeCompra = valeCompra;
	}

	public Collection<QrLinx> getQrLinx() {
		return qrLinx;
	}

	public void setQrLinx(Collection<QrLinx> qrLinx) {
		this.qrLinx = qrLinx;
	}

	public double getTotalCartao() {
		double total = 0;
		
		// A null cartao collection makes iterator() throw; the catch turns that, or any other
		// failure mid-loop, into a total of 0 and drops any partial sum.
		try {
			Iterator<Cartao> itCartao = getCartao().iterator();
			while (itCartao.hasNext()) {
				Cartao cartao = itCartao.next();
				// A null value counts as zero: values 10.50, null and 4.25 give 14.75, held as a
				// double, so the sum is not exact decimal arithmetic.
				total += cartao.getVlrCartao() == null ? 0 : cartao.getVlrCartao().doubleValue();			
			}			
		} catch (Exception e) {
			total = 0;
		}
		return total;
	}
	
	public double getTotalCheque() {
		double total = 0;
		
		// Same pattern as the card total: a null vlrChq adds nothing, and a null collection or any
		// exception yields 0.
		try {
			Iterator<Cheque> itCheque = getCheque().iterator();
			while (itCheque.hasNext()) {
				Cheque cheque = itCheque.next();
				total += cheque.getVlrChq() == null ? 0 : cheque.getVlrChq().doubleValue();			
			}			
		} catch (Exception e) {
			total = 0;
		}
		return total;
	}
	
	public double getTotalConvenio() {
		double total = 0;
		
		try {
			// The Convenio, ValeCompra and QrLinx totals below repeat this shape, each reading its
			// own value getter.
			Iterator<Convenio> itConvenio = getConvenio().iterator();
			while (itConvenio.hasNext()) {
				Convenio convenio = itConvenio.next();
				total += convenio.getVlrConv() == null ? 0 : convenio.getVlrConv().doubleValue();			
			}			
		} catch (Exception e) {
			total = 0;
		}
		return total;
	}
	
	public double getTotalValeCompra() {
		double total = 0;
		
		try {
			Iterator<ValeCompra> itVale = getValeCompra().iterator();
			while (itVale.hasNext()) {
				ValeCompra vale = itVale.next();
				total += vale.getVlrValeCp() == null ? 0 : vale.getVlrValeCp().doubleValue();			
			}			
		} catch (Exception e) {
			total = 0;
		}
		return total;
	}
	
	public double getTotalQrLinx() {
		double total = 0;
		
		try {
			Iterator<QrLinx> itQrLinx = getQrLinx().iterator();
			while (itQrLinx.hasNext()) {
				QrLinx qrLinx = itQrLinx.next();
				total += qrLinx.getVlrQrLinx() == null ? 0 : qrLinx.getVlrQrLinx().doubleValue();			
			}			
		} catch (Exception e) {
			total = 0;
		}
		return total;
	}	
}
