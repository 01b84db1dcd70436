/*
 * Routes /rpg subcommands to CustomCommand objects held in one static table keyed by the first
 * argument. Each command maps a total argument count, subcommand included, to an executor and to a
 * tab completer. The handler picks the entry whose count equals the number of arguments given.
 * Commands must go through register, so that load fills their maps before any lookup.
 */
package io.gitee.miixlDeKongJian.rpg.command;

import io.gitee.miixlDeKongJian.rpg.util.Registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.annotation.Nonnull;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

public class CommandHandler implements TabExecutor, Registry<CustomCommand> {
    /**
     * Static, so every handler instance shares the same table.
     */
    private static final Map<String, CustomCommand> commands = new HashMap<>();

    @Override
    public boolean onCommand(@Nonnull CommandSender commandSender, @Nonnull Command command,
                             @Nonnull String s, @Nonnull String[] strings) {
        // A lone subcommand never runs, because at least two arguments are required. Example: /rpg
        // getItem MyPlugin sword Steve gives four arguments and runs the executor stored under 4.
        if (strings.length > 1) {
            if (commands.get(strings[0]) != null) {
                CustomCommand customCommand = commands.get(strings[0]);
                List<String> stringList = new ArrayList<>(Arrays.asList(strings));
                Map<Integer, BiFunction<CommandSender, List<String>, String>> map = customCommand.getCommandExecutors();
                for (int i : map.keySet()) {
                    BiFunction<CommandSender, List<String>, String> biFunction = map.get(i);
                    // Only the entry whose key equals the argument count runs; if none matches,
                    // false is returned and Bukkit shows the usage from the plugin descriptor.
                    if (stringList.size() == i) {
                        String message = biFunction.apply(commandSender, stringList);
                        // A null result means the executor has nothing to send.
                        if (message != null) {
                            commandSender.sendMessage(message);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(@Nonnull CommandSender commandSender, @Nonnull Command command,
                                      @Nonnull String s, @Nonnull String[] strings) {
        // Bukkit passes the partly typed word as the last element, so typing the second argument
        // gives length 2 and selects the completer stored under 2.
        if (strings.length > 1) {
            if (commands.get(strings[0]) != null) {
                CustomCommand customCommand = commands.get(strings[0]);
                List<String> stringList = new ArrayList<>(Arrays.asList(strings));
                Map<Integer, Function<List<String>, List<String>>> map = customCommand.getTabExecutors();
                for (int i : map.keySet()) {
                    Function<List<String>, List<String>> function = map.get(i);
                    if (stringList.size() == i) {
                        return function.apply(stringList);
                    }
                }
            }
        }
        // While the first word is being typed, all subcommand names are offered without prefix
        // filtering.
        if (strings.length == 1) {
            return new ArrayList<>(commands.keySet());
        }
        return new ArrayList<>();
    }

    /**
     * 注册指令
     *
     * @param command 自定义指令
     */
    @Override
    public CustomCommand register(CustomCommand command) {
        // load runs before the command is stored, so its maps are complete once it becomes
        // reachable; a second command with the same first parameter replaces the first.
        command.load();
        commands.put(command.getFirstParam(), command);
        return command;
    }

    @Override
    public void reset() {
        commands.clear();
    }

    public void loadAll() {
        register(new GetItemCommand("getItem", "/rpg getItem <插件名> <组件坐标> <玩家名>"));
        register(new SummonEntityCommand("summon", "/rpg summon <插件名> <组件坐标> [玩家名/世界名+X Y Z]"));
    }
}
