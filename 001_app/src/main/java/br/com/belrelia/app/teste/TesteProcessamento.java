/*
 * Runs a one-off processing check at startup, only when spring.profiles.active equals teste. After
 * injection it loads a fixed receipt, Base64-encodes its JSON and hands it to
 * ProcessadorDocumentos.
 */
package br.com.belrelia.app.teste;

import br.com.belrelia.app.job.ProcessadorDocumentos;
import br.com.belrelia.app.model.Receipt;
import br.com.belrelia.app.rest.service.ReceiptService;

import java.util.Base64;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(name = "spring.profiles.active", havingValue = "teste")
public class TesteProcessamento {

	@Autowired
	private ReceiptService receiptService;

	@Autowired
	private ProcessadorDocumentos processadorDocumentos;

	@PostConstruct
	public void testarProcessamento() {
		Receipt documentoTeste = receiptService.buscaReceipt("a3dee90d-2ec0-4882-94e1-18e9ac3891cd", "lojaexemplo");
		// getBytes() uses the platform default charset, and the encoded text replaces the plain
		// JSON on the same object before processing.
		documentoTeste.setJson(Base64.getEncoder().encodeToString(documentoTeste.getJson().getBytes()));
		processadorDocumentos.processarJsonReceipt(documentoTeste);
	}

}
