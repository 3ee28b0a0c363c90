/*
 * Holds an area code and a number as free-form strings and renders them either as a raw
 * concatenation or, in toString, through a Swing mask as a formatted phone string.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Telefone implements Model {
    private String ddd = null;
    private String numero = null;

    public Telefone(String ddd, String numero){
        this.ddd = ddd;
        this.numero = numero;
    }

    public Telefone(){}

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     * Returns null when both parts are null, and numero alone when either part is null, so ddd
     * "11" with numero null gives null; otherwise it returns ddd and numero joined as stored,
     * punctuation included.
     */
    public String getTelefoneCompleto() {
        if (getDdd() == null && getNumero() == null)
            return null;

        return getDdd() == null || getNumero() == null ? getNumero() : getDdd() + getNumero();
    }

    @Override
    public String toString() {
        String retorno = "";
        MaskFormatter formatoTelefone = null;
        JFormattedTextField campo = new JFormattedTextField();
        try {
            // The mask depends only on numero's digit count: "98765-4321" has 9 digits, above 8,
            // so it gets (##)#####-####, while "8765-4321" has 8 and gets (##)####-####; the
            // digits of ddd are not counted.
            formatoTelefone = new MaskFormatter(getNumero() != null && getNumero().replaceAll("[^0-9]", "").length() > 8 ? "(##)#####-####" : "(##)####-####");
            formatoTelefone.install(campo);
        } catch (ParseException ignored){}

        // MaskFormatter throws ParseException only for a malformed mask pattern; in that case
        // formatoTelefone stays null and toString returns an empty string.
        if (formatoTelefone != null) {
            String sDdd = getDdd() == null ? "" : getDdd().replaceAll("[^0-9]", "");
            String sNumero = getNumero() == null ? "" : getNumero().replaceAll("[^0-9]", "");
            String telefone = sDdd + sNumero;
            campo.setText(telefone);
            retorno = campo.getText();
        }
        return retorno;
    }
}
