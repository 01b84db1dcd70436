/*
 * Base for a /rpg subcommand: it holds the first-argument name, a usage text and two maps from
 * argument count to handler, one for execution and one for tab completion. Subclasses fill the
 * maps in load, which CommandHandler.register calls before storing the command.
 */
package io.gitee.miixlDeKongJian.rpg.command;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.bukkit.command.CommandSender;

public abstract class CustomCommand {

    /**
     * Counts include the subcommand word itself; the getters below hand out these same live maps.
     */
    private final Map<Integer, Function<List<String>, List<String>>> tabExecutors = new HashMap<>();
    private final Map<Integer, BiFunction<CommandSender, List<String>, String>> commandExecutors = new HashMap<>();
    private final String firstParam;
    private final String usage;

    public CustomCommand(String firstParam, String usage) {
        this.firstParam = firstParam;
        this.usage = usage;
    }

    public String getFirstParam() {
        return firstParam;
    }

    public String getUsage() {
        return usage;
    }

    public Map<Integer, Function<List<String>, List<String>>> getTabExecutors() {
        return tabExecutors;
    }

    public Map<Integer, BiFunction<CommandSender, List<String>, String>> getCommandExecutors() {
        return commandExecutors;
    }

    //设置指令补全处理
    protected void setTabExecutor(int i, Function<List<String>, List<String>> function) {
        // Setting the same count again replaces the earlier function.
        tabExecutors.put(i, function);
    }

    //设置指令执行处理
    protected void setCommandExecutor(int args, BiFunction<CommandSender, List<String>, String> biFunction) {
        // A non-null result of the function is sent to the sender as a message.
        commandExecutors.put(args, biFunction);
    }

    public abstract void load();

    abstract static public class commandExecutor {
        abstract List<String> tabExecutor(List<String> strings);

        abstract String executor(CommandSender commandSender);
    }
}
