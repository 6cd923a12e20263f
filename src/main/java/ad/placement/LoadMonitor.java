package ad.placement;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ad.tracking.event.ThreadHelper;
import app.progress.DelayedTask;

/**
 * Schedules background ad loads according to the CPU load of the process.
 */
public class LoadMonitor {
	/**
	 * Milliseconds per clock tick.
	 */
	public static long msPerTick = 10;

	static {
		// Reads the tick rate through reflection. If any step fails, msPerTick keeps its default
		// of 10.
		try {
			Class<?> osConstantsClass = Class.forName("android.system.OsConstants");
			Field sc_clk_tck = osConstantsClass.getField("_SC_CLK_TCK");
			int _SC_CLK_TCK = sc_clk_tck.getInt(null);

			Class<?> libcoreClass = Class.forName("libcore.io.Libcore");
			Field os = libcoreClass.getField("os");
			Object osInstance = os.get(null);

			Method sysconf = osInstance.getClass().getMethod("sysconf", int.class);
			long clockTicksPerSecond = (long) sysconf.invoke(osInstance, _SC_CLK_TCK);
			// Integer division: 100 ticks per second gives 10 ms per tick. A rate above 1000 would
			// give 0.
			msPerTick = 1000 / clockTicksPerSecond;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Waiting queue of schedule objects.
	 */
	public static final ArrayList<AdPlacementController> pending = new ArrayList<AdPlacementController>();

	/**
	 * Controllers that have been started and are loading.
	 */
	public static final ArrayList<AdPlacementController> loading = new ArrayList<AdPlacementController>();

	/**
	 * cpu load
	 */
	public static float cpuLoad = 0;

	/**
	 * How many times the latest CPU load exceeds the 60% threshold.
	 */
	public static int overloadCount = 0;

	/**
	 * last launch time
	 */
	public static long lastLaunchTime = 0;

	/**
	 * Minimum interval between ad loads.
	 */
	public static int loadIntervalMs = 1000;

	/**
	 * The times CPU overload.
	 */
	public static int overloadStreak = 0;

	public static long lastSampleTime;
	public static float lastCpuTicks;

	/**
	 * add a job to background loading ads
	 */
	public static synchronized void schedule(AdPlacementController controller) {
		// Start monitor.
		if (pending.isEmpty()) {
			// The first queued controller starts the sampler. The baseline ticks and time are
			// taken now, so the first sample measures from this moment.
			lastCpuTicks = readCpuTicks();
			lastSampleTime = System.currentTimeMillis();
			DelayedTask cpuSampler = new DelayedTask();
			cpuSampler.schedule(1000L, 1000, true, ThreadHelper.Holder.instance.loadHandler,
					new LoadWatcher(cpuSampler));
		}

		// A controller already queued keeps a single entry.
		if (!pending.contains(controller)) {
			pending.add(controller);
		}

		// Sort by fetch success rate, highest first
		Collections.sort(pending, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				AdPlacementController p1 = (AdPlacementController) o1;
				AdPlacementController p2 = (AdPlacementController) o2;
				float rate2 = p2.callFetchCount == 0 ? 0 : (float) p2.fetchSuccessCount / p2.callFetchCount;
				float rate1 = p1.callFetchCount == 0 ? 0 : (float) p1.fetchSuccessCount / p1.callFetchCount;
				// The rate comparison is doubled, so the call-count term (at most ±1) only decides
				// equal rates. Then fewer fetch calls come first, e.g. rates 0.8 and 0.5 put the
				// 0.8 one first whatever the counts. No calls counts as rate 0.
				return Float.compare(rate2, rate1) * 2 + Float.compare(p1.callFetchCount,p2.callFetchCount);
			}
		});
	}

	// Reads the CPU time of this process in clock ticks from /proc/<pid>/stat
	public static long readCpuTicks() {
		BufferedReader runTimeReader = null;
		InputStreamReader inputStreamReader = null;
		FileInputStream runTimeStream = null;
		String[] toks = null;
		try {
			runTimeStream = new FileInputStream("/proc/" + Process.myPid() + "/stat");
			inputStreamReader = new InputStreamReader(runTimeStream);
			runTimeReader = new BufferedReader(inputStreamReader, 1000);
			String statline = runTimeReader.readLine();
			toks = statline.split(" ");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (runTimeReader != null) {
					runTimeReader.close();
				}

				if (inputStreamReader != null) {
					inputStreamReader.close();
				}

				if (runTimeStream != null) {
					runTimeStream.close();
				}
			} catch (IOException e) {
			}
		}

		// Tokens 13 to 16 are utime, stime, cutime and cstime in the /proc stat format. Their sum
		// is the process CPU time in ticks.
		return Long.parseLong(toks[13]) + Long.parseLong(toks[14]) + Long.parseLong(toks[15]) + Long.parseLong(toks[16]);
	}
}
