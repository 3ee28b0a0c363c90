/*
 * Reads a classpath resource fully into a UTF-8 string. The try-with-resources closes the stream
 * even when reading fails, and a missing resource raises IOException.
 */
package br.com.belrelia.app.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class ResourceUtils {

	public String lerArquivoResource(String caminho) throws IOException {
		try (InputStream in = new ClassPathResource(caminho).getInputStream()) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		}
	}
}
