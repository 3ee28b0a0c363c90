/*
 * Describes one cheque, read from JSON under the root name "cheque": its cmc7, anoChq, amount, two
 * dates and issuer details. Accessors only read and write fields, and nothing is parsed or
 * validated here.
 */
package br.zenrotec.api.entidade.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Unknown keys in a cheque entry are ignored, so extra fields sent by a client do not break
 * deserialization.
 */
@JsonRootName(value = "cheque")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChequeDTO implements Serializable {

        /**
         * Kept as raw text, with no format check on cmc7 in this class.
         */
        private String cmc7;
        private Integer anoChq;
        /**
         * Starts at zero, so an omitted amount reads as 0, but an explicit JSON null goes through
         * setValor and leaves null.
         */
        private BigDecimal valor = BigDecimal.ZERO;
        /**
         * Both dates stay as unparsed strings in whatever format the sender supplied.
         */
        private String dataVencimento;
        private String dataEmissao;
        /**
         * Issuer fields are free text, and the CPF/CNPJ value is stored without normalising or
         * checking.
         */
        private String emitenteCpfCnpj;
        private String emitenteNome;
        private String emitenteTelefone;

        public String getCmc7() {
                return cmc7;
        }

        public void setCmc7(String cmc7) {
                this.cmc7 = cmc7;
        }

        public Integer getAnoChq() {
                return anoChq;
        }

        public void setAnoChq(Integer anoChq) {
                this.anoChq = anoChq;
        }

        public BigDecimal getValor() {
                return valor;
        }

        public void setValor(BigDecimal valor) {
                this.valor = valor;
        }

        public String getDataVencimento() {
                return dataVencimento;
        }

        public void setDataVencimento(String dataVencimento) {
                this.dataVencimento = dataVencimento;
        }

        public String getDataEmissao() {
                return dataEmissao;
        }

        public void setDataEmissao(String dataEmissao) {
                this.dataEmissao = dataEmissao;
        }

        public String getEmitenteCpfCnpj() {
                return emitenteCpfCnpj;
        }

        public void setEmitenteCpfCnpj(String emitenteCpfCnpj) {
                this.emitenteCpfCnpj = emitenteCpfCnpj;
        }

        public String getEmitenteNome() {
                return emitenteNome;
        }

        public void setEmitenteNome(String emitenteNome) {
                this.emitenteNome = emitenteNome;
        }

        public String getEmitenteTelefone() { return emitenteTelefone; }

        public void setEmitenteTelefone(String emitenteTelefone) { this.emitenteTelefone = emitenteTelefone; }
}
