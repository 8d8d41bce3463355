/*
 * Checks that CompilerAssemblerExecuter.exec refuses to build when the chip is UNDEFINED. It must
 * throw IllegalStateException with "Chip is not defined" and leave its output directory uncreated,
 * both on a fresh run and after a successful Lynx build in the same JVM.
 */
package torvoVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cfgModel.BankCfg;

import dsp.common.TestOptions;

import hwDescManager.common.HwDescApi;
import hwDescManager.common.HwDescSystems;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.CompileExample;

class UndefinedChipTest {

	@Test
	void withNoChipTheBuildStopsWritingNothing(@TempDir Path out) {
		HwDescApi.getInstance().setCrSystem(HwDescSystems.UNDEFINED);
		assertStops(out.resolve("undefined"));
	}

	@Test
	void anUndefinedChipAfterALynxBuildStillStops(@TempDir Path out) {
		HwDescApi.getInstance().setCrSystem(HwDescSystems.LYNX);
		TestOptions.getInstance().testPath = out.resolve("lynx").toString();
		CompilerAssemblerExecuter.exec(bank(), out.resolve("lynx").toString());
		HwDescApi.getInstance().setCrSystem(HwDescSystems.UNDEFINED);
		assertStops(out.resolve("undefined"));
	}

	/**
	 * testPath points at the same directory, so the exists check covers anything the build might
	 * have written there.
	 */
	private static void assertStops(Path out) {
		TestOptions.getInstance().testPath = out.toString();
		IllegalStateException stop = assertThrows(IllegalStateException.class,
				() -> CompilerAssemblerExecuter.exec(bank(), out.toString()));
		assertEquals("Chip is not defined", stop.getMessage());
		assertFalse(Files.exists(out));
	}

	/**
	 * Returns a new bank holding only example network 1 on each call, so the two builds share no
	 * configuration objects.
	 */
	private static BankCfg bank() {
		BankCfg bankCfg = new BankCfg();
		bankCfg.getNwBankCfgList().add(CompileExample.network(1));
		return bankCfg;
	}
}
