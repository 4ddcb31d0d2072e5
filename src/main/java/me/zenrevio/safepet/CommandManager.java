/*
 * Routes the /safepet command to its subcommands. A single executor holds one instance of each
 * subcommand, reads each one's CommandInfo annotation to build the help list and to match the
 * first argument against its aliases, then passes the matched handler the player and the arguments
 * that follow the alias. Console and other non-player senders are refused before any routing, and
 * every path reports the command as handled.
 */
package me.zenrevio.safepet;

import java.util.ArrayList;
import java.util.Collections;

import me.zenrevio.safepet.cmds.ChangeOwnerCommand;
import me.zenrevio.safepet.cmds.GetIDCommand;
import me.zenrevio.safepet.cmds.InfoCommand;
import me.zenrevio.safepet.cmds.ListCommand;
import me.zenrevio.safepet.cmds.MemberCommand;
import me.zenrevio.safepet.cmds.ProtectCommand;
import me.zenrevio.safepet.cmds.ReloadCommand;
import me.zenrevio.safepet.cmds.SetIDCommand;
import me.zenrevio.safepet.cmds.TeleportCommand;
import me.zenrevio.safepet.cmds.TeleportToCommand;
import me.zenrevio.safepet.cmds.UnprotectCommand;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor{
	
	// Create a command for each command
	private ArrayList<PetCommand> cmds = new ArrayList<PetCommand>();
	protected CommandManager(){
		cmds.add(new ProtectCommand());
		cmds.add(new MemberCommand());
		cmds.add(new ListCommand());
		cmds.add(new UnprotectCommand());
		cmds.add(new TeleportCommand());
		cmds.add(new TeleportToCommand());
		cmds.add(new SetIDCommand());
		cmds.add(new ChangeOwnerCommand());
		cmds.add(new ReloadCommand());
		cmds.add(new GetIDCommand());
		cmds.add(new InfoCommand());
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			// Returning true stops the server from printing the command's usage text after this
			// refusal.
			sender.sendMessage(Main.prefix + ChatColor.RED + "Only players can use SafePet.");
			return true;
		}
		Player p = (Player) sender;
		// Only the safepet command is routed; any other command bound to this executor returns
		// true without a reply.
		if(cmd.getName().equalsIgnoreCase("safepet")){
			if(args.length == 0){
				// The bare command reports the version from the plugin description, not the
				// version field kept in Main.
				p.sendMessage("SafePet v" + Main.getPlugin().getDescription().getVersion());
				p.sendMessage("By ExampleDev");
				p.sendMessage("Type '/safepet help' for a list of commands.");
				return true;
			}
			if(args[0].equalsIgnoreCase("help")){
				p.sendMessage(Main.prefix + "List of Commands:");
				for(PetCommand pcmd : cmds){
					CommandInfo info = pcmd.getClass().getAnnotation(CommandInfo.class);
					// Each alias is joined with a space. For example, aliases {"list","l"} with
					// usage "[playerName]" print "/safepet (list l) [playerName] - Lists your
					// protected pets".
					p.sendMessage(ChatColor.AQUA + "/safepet (" + StringUtils.join(info.aliases()," ").trim() + ") " + info.usage() + " - " + info.description());
				}
				return true;
			}
			PetCommand wanted = null;
			for(PetCommand pcmd : cmds){
				CommandInfo info = pcmd.getClass().getAnnotation(CommandInfo.class);
				for(String alias : info.aliases()){
					// Unlike "help", aliases are matched case-sensitively. The break only leaves
					// the alias loop, so if a later command shared the alias it would replace this
					// choice.
					if(alias.equals(args[0])){
						wanted = pcmd;
						break;
					}
				}
			}
			if(wanted == null){
				p.sendMessage(Main.prefix + ChatColor.RED + "Could not find command.");
				return true;
			}
			// The alias is dropped so the handler sees only its own arguments. For example,
			// "/safepet members add Rex Steve" arrives as [members, add, Rex, Steve] and is passed
			// on as [add, Rex, Steve].
			ArrayList<String> newArgs = new ArrayList<String>();
			Collections.addAll(newArgs, args);
			newArgs.remove(0);
			args = newArgs.toArray(new String[newArgs.size()]);
			wanted.onCommand(p, args);
			return true;
		}
		return true;
	}
	
}
