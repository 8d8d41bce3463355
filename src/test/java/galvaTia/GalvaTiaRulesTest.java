/*
 * Checks compiler rules without writing files: compileAndLink runs the compiler, assembler and
 * linker in turn on one network, and pairs flattens the result into (address, value) word lists.
 * The first case joins two FLN banks on TIGER; the second checks on CARACAL that closing commands
 * with no config words add no word.
 */
package galvaTia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cfgModel.Config;
import cfgModel.FlnBankCfg;
import cfgModel.NwBankCfg;
import cfgModel.Queue;
import cfgModel.RmaCfg;

import torvoVik.CompAsmApi;
import torvoVik.assembler.assemblerExec;
import torvoVik.model.asmCode;
import torvoVik.model.asmModel;
import torvoVik.model.asmProc;

import hwDescManager.common.HwDescApi;
import hwDescManager.common.HwDescSystems;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import example.CompileExample;

class GalvaTiaRulesTest {

	@Test
	void flnBanksJoinAndNestedProceduresTakeTheirOwnQueue() {
		NwBankCfg nwBankCfg = new NwBankCfg(3);
		// Both banks use FLN index 0 and RMA id 1 and differ only in init address, so their two
		// RMA 1 sections come out the same.
		nwBankCfg.getFlnBankCfgList().add(flnBank(0x300));
		nwBankCfg.getFlnBankCfgList().add(flnBank(0x304));

		asmModel asmM = compileAndLink(HwDescSystems.TIGER, nwBankCfg);

		// the direct section holds both init writes as (address, value); each FLN bank adds its
		// RMA 1 section on queue 2 and its procedure, nest level 2 of RMA 1, on queue 2 + 6 + 15
		assertEquals(List.of(
				List.of(0x300, 7), List.of(0x304, 7),
				List.of(0x4008, 0x80200011), List.of(0x4008, 0x03000009),
				List.of(0x405C, 0x000D0009), List.of(0x405C, 0x03010000),
				List.of(0x4008, 0x80200011), List.of(0x4008, 0x03000009),
				List.of(0x405C, 0x000D0009), List.of(0x405C, 0x03010000)), pairs(asmM));
	}

	@Test
	void aBarrierWithNoWordBeforeItMarksNothing() {
		FlnBankCfg flnBank = new FlnBankCfg(0);
		RmaCfg rma = new RmaCfg(1);
		Queue queue = new Queue(0);
		// closing commands with only empty config lists: one opens the section, one follows a barrier
		queue.commandList.add(CompileExample.command(true));
		queue.commandList.add(CompileExample.command(true, new Config("RMA_CTRL", 0x80, 0x11)));
		queue.commandList.add(CompileExample.command(true));
		rma.queues.add(queue);
		flnBank.rmaCfgList.add(rma);
		NwBankCfg nwBankCfg = new NwBankCfg(2);
		nwBankCfg.getFlnBankCfgList().add(flnBank);

		asmModel asmM = compileAndLink(HwDescSystems.CARACAL, nwBankCfg);

		// Only RMA_CTRL gives a word: 0x80200011 holds 0x80 / 4 = 0x20 as destination and 0x11 as
		// source, written to 0x4008, queue id 2 by getQueueAddr.
		assertEquals(List.of(List.of(0x4008, 0x80200011)), pairs(asmM));
	}

	/**
	 * Sets the chip on both singletons, then compiles, assembles and links in that order;
	 * linkerApi works on the returned model itself, and no image files are written.
	 */
	private static asmModel compileAndLink(HwDescSystems system, NwBankCfg nwBankCfg) {
		HwDescApi.getInstance().setCrSystem(system);
		CompAsmApi.getInstance().setCompAsm(system);
		asmModel asmM = new assemblerExec(CompAsmApi.getInstance().getCompAsm().compilerApi(nwBankCfg)).exec();
		CompAsmApi.getInstance().getCompAsm().linkerApi(asmM);
		return asmM;
	}

	/**
	 * One FLN bank: an init write of 7 at initAddr, RMA 1 with a closing RMA_CTRL and a
	 * non-closing CALL_PROC 9 at nest level 0, and procedure 9 on a nest-level-2 queue.
	 */
	private static FlnBankCfg flnBank(int initAddr) {
		FlnBankCfg flnBank = new FlnBankCfg(0);
		flnBank.initCommand.engCfgList.add(CompileExample.configs(new Config("INIT_REG", initAddr, 7)));
		RmaCfg rma = new RmaCfg(1);
		Queue queue = new Queue(0);
		queue.commandList.add(CompileExample.command(true, new Config("RMA_CTRL", 0x80, 0x11)));
		queue.commandList.add(CompileExample.command(false, new Config("CALL_PROC", 0x84, 9)));
		Queue procQueue = new Queue(2);
		procQueue.commandList.add(CompileExample.command(false, new Config("STORE_HANDLER", 0x34, 9)));
		procQueue.commandList.add(CompileExample.command(false, new Config("RETURN_PROC", 0x38, 0)));
		rma.queues.add(queue);
		rma.queues.add(procQueue);
		flnBank.rmaCfgList.add(rma);
		return flnBank;
	}

	/**
	 * Takes each non-empty word list of every code, section by section in order; codes with no
	 * words are skipped.
	 */
	private static List<List<Integer>> pairs(asmModel asmM) {
		List<List<Integer>> pairs = new ArrayList<>();
		for (asmProc asmP : asmM.asmProcList)
			for (asmCode asmC : asmP.asmCodeList)
				if (!asmC.getAssemblerWordList().isEmpty())
					pairs.add(asmC.getAssemblerWordList());
		return pairs;
	}
}
