/*
 * Pairs each document type with a fixed integer code and turns a code back into its constant.
 */
package br.zenrotec.api.entidade.dto;

public enum ETipoDocumento {

    DINHEIRO(1),
    CHEQUE(6),
    VALE_COMPRA(7),
    CARTAO(12);

    private final int tipoDoc;

    ETipoDocumento(int tipoDoc){
        this.tipoDoc = tipoDoc;
    }

    /**
     * Get a {@link ETipoDocumento} from a value
     * @param code
     * @return {@link ETipoDocumento}
     */
    public static ETipoDocumento fromCode(int code) {
        // Linear scan over values(): 6 gives CHEQUE, while 2 matches nothing and yields null.
        for (ETipoDocumento tipo : ETipoDocumento.values()) {
            if (tipo.tipoDoc == code) {
                return tipo;
            }
        }
        return null;
    }

    public int getTipoDoc(){
        return this.tipoDoc;
    }

}
