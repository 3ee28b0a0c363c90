/*
 * Lists three constants, CONSOLIDADOR_LOJA, TENTACLE_ENGINE and CONSOLIDADOR_SELFCHECKOUT, with no
 * fields or methods.
 */
package br.com.belrelia.app.enums;

public enum VersaoAgenteLoja {

    CONSOLIDADOR_LOJA,
    TENTACLE_ENGINE,
    CONSOLIDADOR_SELFCHECKOUT
}
