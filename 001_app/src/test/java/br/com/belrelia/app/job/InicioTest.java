/*
 * Sends loja2 a MAPA_RESUMO body that is unterminated JSON with text in cdFilial, and expects the
 * error status with a message naming the Jackson package.
 */
package br.com.belrelia.app.job;

import static br.com.belrelia.app.ProgramaEmExecucao.LOJA2;
import static br.com.belrelia.app.ProgramaEmExecucao.servicos;
import static br.com.belrelia.app.ProgramaEmExecucao.processar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.belrelia.app.enums.TipoDocumento;

import org.junit.Test;

import stubs.servicos.ServicosStub;

public class InicioTest {

	@Test
	public void documentoQueNaoEJsonDoTipoTerminaEmSetErrorComOErroDeLeitura() throws Exception {
		String uuid = processar(LOJA2, TipoDocumento.MAPA_RESUMO, "{\"cdFilial\": \"nao e numero\"");
		assertEquals(ServicosStub.ERRO, servicos().estado(uuid));
		assertTrue(servicos().erro(uuid), servicos().erro(uuid).contains("com.fasterxml.jackson"));
	}
}
