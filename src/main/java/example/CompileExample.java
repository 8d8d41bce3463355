/*
 * Builds a bank configuration of two networks and runs the whole compile on it; the tests reuse
 * the same networks. main takes the chip name and output folder, sets them on the HwDescApi and
 * TestOptions singletons before CompilerAssemblerExecuter.exec, then prints the files found there.
 * network gives each network one FLN bank with a control RMA 0 and an RMA 1 whose nest-level-1
 * queue holds the procedure; command and configs wrap configs into the model types.
 */
package example;

import cfgModel.BankCfg;
import cfgModel.Command;
import cfgModel.Config;
import cfgModel.ConfigList;
import cfgModel.ConfigType;
import cfgModel.FlnBankCfg;
import cfgModel.NwBankCfg;
import cfgModel.Queue;
import cfgModel.RmaCfg;

import torvoVik.CompilerAssemblerExecuter;

import dsp.common.TestOptions;

import hwDescManager.common.HwDescApi;
import hwDescManager.common.HwDescSystems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Compiles a small bank of two networks for a chip: java example.CompileExample LYNX out
 */
public class CompileExample {

	public static void main(String[] args) throws IOException {
		// HwDescSystems.valueOf throws IllegalArgumentException for a name that is not a listed
		// chip; the chip must be set before exec.
		HwDescApi.getInstance().setCrSystem(HwDescSystems.valueOf(args[0]));
		TestOptions.getInstance().testPath = args[1];
		BankCfg bankCfg = new BankCfg();
		bankCfg.getNwBankCfgList().add(network(1));
		bankCfg.getNwBankCfgList().add(network(2));
		CompilerAssemblerExecuter.exec(bankCfg, args[1]);
		// The stream is closed by try-with-resources; sorting keeps the printed list stable.
		try (Stream<Path> files = Files.walk(Paths.get(args[1]))) {
			files.filter(Files::isRegularFile).sorted().forEach(System.out::println);
		}
	}

	// the control RMA 0 and RMA 1, which calls procedure 5 four times
	public static NwBankCfg network(int netId) {
		FlnBankCfg flnBank = new FlnBankCfg(0);
		// The init write stores the network id, so networks 1 and 2 differ here and in DMA_CTRL's
		// 0x11 * netId.
		flnBank.initCommand.engCfgList.add(configs(new Config("INIT_REG", 0x300, netId)));

		RmaCfg control = new RmaCfg(0);
		Queue controlQueue = new Queue(0);
		// The breakpoint address 0x1F0 equals WorkInProcess.lynxDebugOldBreakpoint's default.
		controlQueue.commandList.add(command(true,
				new Config("START_FLN", 0x20, 0, ConfigType.START_FLN),
				new Config("DMA_CTRL", 0x30, 0x11 * netId),
				new Config("BREAKPOINT", 0x1F0, 0x0002)));
		controlQueue.commandList.add(command(true, new Config("END_FLN", 0x21, 0, ConfigType.END_FLN)));
		control.queues.add(controlQueue);

		RmaCfg rma = new RmaCfg(1);
		Queue rmaQueue = new Queue(0);
		rmaQueue.commandList.add(command(true,
				new Config("RMA_CTRL", 0x31, 0x22),
				new Config("PROC_LOOP", 0x32, 3),
				new Config("CALL_PROC", 0x33, 5)));
		Queue procQueue = new Queue(1);
		procQueue.commandList.add(command(true,
				new Config("STORE_HANDLER", 0x34, 5),
				new Config("PROC_REG", 0x35, 0x44)));
		// RETURN_PROC is the only command built with close false, so the procedure's last command
		// does not close.
		procQueue.commandList.add(command(false, new Config("RETURN_PROC", 0x36, 0)));
		rma.queues.add(rmaQueue);
		rma.queues.add(procQueue);

		flnBank.rmaCfgList.add(control);
		flnBank.rmaCfgList.add(rma);
		NwBankCfg nwBankCfg = new NwBankCfg(netId);
		nwBankCfg.getFlnBankCfgList().add(flnBank);
		return nwBankCfg;
	}

	/**
	 * Puts all given configs into one ConfigList of a non-internal command; with no configs the
	 * command still holds one empty list.
	 */
	public static Command command(boolean close, Config... configs) {
		Command command = new Command(false);
		command.engCfgList.add(configs(configs));
		command.closeCmnd = close;
		return command;
	}

	/**
	 * Copies the arguments in order; none gives an empty list.
	 */
	public static ConfigList configs(Config... configs) {
		ConfigList configList = new ConfigList();
		for (Config config : configs)
			configList.cfgList.add(config);
		return configList;
	}
}
