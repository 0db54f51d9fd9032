package jet.server.jrc.security.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.server.ServerTestEnv;
import jet.server.jrc.security.config.intf.SecurityConfiguration;

/**
 * The security providers that bin/customizedAPI.xml names, and the rules that drop the ones whose
 * base provider is missing.
 */
public class SecurityConfigurationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Arguments are name and class pairs; an odd count makes providers[i + 1] run past the array.
	 */
	private String bin(String... providers) throws Exception {
		File bin = tmp.newFolder();
		StringBuffer xml = new StringBuffer("<customizedAPI>\n");
		for (int i = 0; i < providers.length; i += 2)
			xml.append("  <provider name=\"").append(providers[i]).append("\" class=\"").append(providers[i + 1]).append("\"/>\n");
		xml.append("</customizedAPI>\n");
		// The file is written as UTF-8 with a line separator after the text.
		Files.write(new File(bin, "customizedAPI.xml").toPath(), Arrays.asList(xml.toString()));
		return bin.getPath();
	}

	@Test
	public void providersWithoutTheirBaseProviderAreDropped() throws Exception {
		ServerTestEnv.setUp();
		SecurityConfiguration c = new SecurityConfigurationImpl(bin(
				SecurityConfiguration.AUTHENTICATION_PROVIDER, "my.Authentication",
				SecurityConfiguration.USER_PROVIDER, "my.Users",
				SecurityConfiguration.USER_PERMISSION_PROVIDER, "my.UserPermissions",
				SecurityConfiguration.GROUP_USER_RELATION_PROVIDER, "my.GroupUsers",
				SecurityConfiguration.ROLE_PERMISSION_PROVIDER, "my.RolePermissions"));
		// An authentication provider is named, so the customized API is used.
		assertFalse(c.useBuiltinAPI());
		assertEquals("my.Users", c.getClassName(SecurityConfiguration.USER_PROVIDER));
		assertEquals("my.UserPermissions", c.getClassName(SecurityConfiguration.USER_PERMISSION_PROVIDER));
		// A provider whose base is present is kept and active.
		assertTrue(c.isActive(SecurityConfiguration.USER_PROVIDER));
		// no group provider, no role provider: what rests on them goes
		assertNull(c.getClassName(SecurityConfiguration.GROUP_USER_RELATION_PROVIDER));
		assertNull(c.getClassName(SecurityConfiguration.ROLE_PERMISSION_PROVIDER));
	}

	@Test
	public void withoutAnAuthenticationProviderTheBuiltinApiIsUsed() throws Exception {
		ServerTestEnv.setUp();
		SecurityConfiguration c = new SecurityConfigurationImpl(bin(SecurityConfiguration.USER_PROVIDER, "my.Users"));
		assertTrue(c.useBuiltinAPI());
		// With the built-in API, a provider named in the file is ignored, not reported.
		assertNull(c.getClassName(SecurityConfiguration.USER_PROVIDER));
		// getDefaultClasses runs parallel to getAllNames, so a name's index finds its default
		// class.
		assertEquals(SecurityConfiguration.defaultUserProvider,
				c.getDefaultClasses()[Arrays.asList(c.getAllNames()).indexOf(SecurityConfiguration.USER_PROVIDER)]);
	}
}
