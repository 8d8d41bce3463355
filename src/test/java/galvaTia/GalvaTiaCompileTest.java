/*
 * Runs the whole CARACAL build on CompileExample's two networks and checks both binary images word
 * by word. cfgA holds every pair of both networks in order; cfgC holds the active pairs of each
 * network, with the first network's part kept when the second is added. words reads a file as
 * little-endian 32-bit words and concat joins two arrays.
 */
package galvaTia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import cfgModel.BankCfg;

import torvoVik.CompilerAssemblerExecuter;

import dsp.common.TestOptions;

import hwDescManager.common.HwDescApi;
import hwDescManager.common.HwDescSystems;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.CompileExample;

class GalvaTiaCompileTest {

	@Test
	void compilesTheExampleBankIntoAddressValuePairs(@TempDir Path out) throws Exception {
		HwDescApi.getInstance().setCrSystem(HwDescSystems.CARACAL);
		TestOptions.getInstance().testPath = out.toString();
		BankCfg bankCfg = new BankCfg();
		bankCfg.getNwBankCfgList().add(CompileExample.network(1));
		bankCfg.getNwBankCfgList().add(CompileExample.network(2));

		CompilerAssemblerExecuter.exec(bankCfg, out.toString());

		// per network: the init write, then the queue writes of RMA 0, RMA 1 and procedure 5
		int[] net1 = {
				0x300, 1,
				0x4000, 0x00080000, 0x4000, 0x000C0011, 0x4000, 0x807C0002, 0x4000, 0x80080000,
				0x4008, 0x000C0022, 0x4008, 0x000C0003, 0x4008, 0x82800005,
				0x4058, 0x000D0005, 0x4058, 0x800D0044, 0x4058, 0x02810000};
		int[] cfgA = words(out.resolve("cfgA_asm.bin"));
		// Each pair is two words and both networks have the same length, so cfgA has twice net1's
		// word count.
		assertEquals(2 * net1.length, cfgA.length);
		// Network 2 differs only in the init value and in DMA_CTRL's 0x11 * 2 = 0x22; the
		// destination field holds the config address over 4, e.g. 0x30 gives 0x0C.
		int[] net2 = net1.clone();
		net2[1] = 2;
		net2[5] = 0x000C0022;
		assertArrayEquals(concat(net1, net2), cfgA);

		// Indices 2..15 are RMA 0's four pairs and RMA 1's three, so the active image leaves out
		// the init write and procedure 5.
		int[] init1 = Arrays.copyOfRange(net1, 2, 16);
		int[] init2 = Arrays.copyOfRange(net2, 2, 16);
		assertArrayEquals(concat(init1, init2), words(out.resolve("cfgC_asm.bin")));
		// This build is expected to leave no debug folder.
		assertFalse(Files.exists(out.resolve("debug")));
	}

	private static int[] words(Path path) throws Exception {
		IntBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(path)).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
		int[] words = new int[buffer.remaining()];
		buffer.get(words);
		return words;
	}

	private static int[] concat(int[] first, int[] second) {
		int[] both = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, both, first.length, second.length);
		return both;
	}
}
