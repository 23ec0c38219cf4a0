/*
 * Reads and writes one player's record in playerdata.yml, keyed by UUID string, and runs a
 * referral from start to end. giveRewards first checks that neither player has referred the other
 * and that the referrer is under the limit. It then runs the default commands, adds one to the
 * referrer's Referred count, puts each UUID in the other's Referrals list, checks milestones for
 * both, reports points and may give one random reward. Each instance and static helper loads its
 * own PlayerFile, so it sees only saves made before it was built.
 */
package me.Jalrafen.FunReferral.FileManagement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.Jalrafen.FunReferral.File.PlayerFile;
import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PlayerData {
	private Player p;
	private String uuid;
	private PlayerFile data = new PlayerFile();
	private FileConfiguration config = data.getConfig();

	public PlayerData(Player p) {
		this.p = p;
		this.uuid = p.getUniqueId().toString();
	}
	
	public Player getPlayer() {
		return this.p;
	}
	
	private List<String> getReferrals() {
		if(!(config.isSet(uuid + ".Referrals"))) {
			config.set(uuid + ".Referrals", new ArrayList<>());
			data.saveConfig();
		}
		return config.getStringList(uuid + ".Referrals");
	}
	
	public int getReferredTime() {
		return config.getInt(uuid + ".Referred");
	}
	
	private void addReferredTime(int time) {
		config.set(uuid + ".Referred", getReferredTime() + time);
		data.saveConfig();
	}
	
	private boolean hadReferred(Player r) {
		return getReferrals().contains(r.getUniqueId().toString());
	}
	
	public boolean excist() {
		return config.isSet(uuid);
	}
	
	public void registerPlayer() {
		config.set(uuid + ".Player Name", p.getName());
		config.set(uuid + ".Referred", 0);
		registerIP();
		config.set(uuid + ".Referrals", "");
		data.saveConfig();
	}
	
	public void registerIP() {
		config.set(uuid + ".IPAddress", p.getAddress().getHostString());
		data.saveConfig();
	}
	
	public String getIPAddress() {
		return config.getString(uuid + ".IPAddress");
	}
	
	public String getPlayerName() {
		return config.getString(uuid + ".Player Name");
	}
	
	public void updatePlayerName() {
		 config.set(uuid + ".Player Name", p.getName());
		 data.saveConfig();
	}
	
	public int getCurrentPoints() {
		// Returns early so that reading points does not create and save an empty list.
		if (!(config.isSet(uuid + ".Referrals"))) {
			return 0;
		}
		return getReferrals().size();
	}
	
	public static void giveRewards(Player r, Player t){
		
		PlayerData tData = new PlayerData(t);
		PlayerData rData = new PlayerData(r);
		String prefix =  new GeneralData().getPrefix();
		
		// Checked both ways, so once Bob has referred Alice, Alice cannot refer Bob; the refusal
		// joins prefix and message with no space.
		if(!tData.hadReferred(r) && !rData.hadReferred(t)) {
			// Only the referrer's count is capped: with a limit of 1 and Referred at 1, 1 >= 1
			// refuses, and a limit of 0 refuses every referral.
			if (rData.getReferredTime() >= new GeneralData().getReferredLimit()) {
				r.sendMessage(prefix + FunReferral.getLanguageString("playerLimit").replaceAll("%limit%",
						Integer.toString(new GeneralData().getReferredLimit())));
				return;
			}
			
			for (String cmd : new GeneralData().getDefaultCommands()) {
				String newCmd = cmd.replaceAll("%referral%", r.getName()).replaceAll("%receiver%", t.getName());
				
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newCmd);
			}
			
			// Must come before addPlayerReferrals, because rData's file was loaded earlier and
			// saving it later would write back the old Referrals lists.
			rData.addReferredTime(1);

			addPlayerReferrals(r, t);
			
			checkMileStone(r);
			checkMileStone(t);
			
			r.sendMessage(prefix + " " + FunReferral.getLanguageString("playerReferralReward1").replaceAll("%receiver%", t.getName()));
			t.sendMessage(prefix + " " + FunReferral.getLanguageString("playerReferralReward2").replaceAll("%referral%", r.getName()));
			r.sendMessage(prefix + " " + FunReferral.getLanguageString("playerCurrentPoint").replaceAll("%point%", Integer.toString(new PlayerData(r).getCurrentPoints())));
			t.sendMessage(prefix + " " + FunReferral.getLanguageString("playerCurrentPoint").replaceAll("%point%", Integer.toString(new PlayerData(t).getCurrentPoints())));
			
			Random ran = new Random();
			int chance = ran.nextInt(100);
			
			if(chance < RandomData.getRandomChance()) {
				// Entries with Chance 0 or below are left out, since the loop could never pass
				// them; each kept entry passes with probability Chance/100, so the loop ends.
				List<RandomData> candidates = new ArrayList<>();
				for(RandomData candidate : RandomData.getRandomDataList()) {
					if(candidate.getChance() > 0) {
						candidates.add(candidate);
					}
				}
				
				// keeps drawing random entries until one passes its own chance roll
				while(!candidates.isEmpty()) {
					RandomData ranData = candidates.get(ran.nextInt(candidates.size()));
					int chance2 = ran.nextInt(100);
					
					// chance2 is 0..99, so Chance 30 passes on 30 of 100 rolls, and Chance 100 or
					// more always passes.
					if(chance2 < ranData.getChance()) {
						
						ranData.giveRewards(r);
						ranData.giveRewards(t);
						
						break;
					}
				}
			} 
		} else {
			r.sendMessage(prefix + FunReferral.getLanguageString("playerReferred"));
		}
	}
	
	private static void addPlayerReferrals(Player r, Player t) {
		PlayerFile data = new PlayerFile();
		FileConfiguration config = data.getConfig();
		
		// Both lists are read after rData's save, and getReferrals may first save empty lists; the
		// new lists are then set on this method's own config and saved once.
		List<String> rRef = new PlayerData(r).getReferrals();
		List<String> tRef = new PlayerData(t).getReferrals();

		rRef.add(t.getUniqueId().toString());
		tRef.add(r.getUniqueId().toString());
		
		config.set(r.getUniqueId().toString() + ".Referrals", rRef);
		config.set(t.getUniqueId().toString() + ".Referrals", tRef);
		
		data.saveConfig();
	}
	
	private static void checkMileStone(Player p){
		Map<Integer, RewardData> rewardPoint = RewardData.getPointReward();
		PlayerData data = new PlayerData(p);
		String prefix =  new GeneralData().getPrefix();
		
		// Fires only on an exact match with a tier's points; points grow by one per referral, so
		// each tier fires once as it is reached, for example Silver at 3 on the third referral.
		if(rewardPoint.keySet().contains(data.getCurrentPoints())) {
			RewardData reward = rewardPoint.get(data.getCurrentPoints());
			String name = reward.getTierName();
			
			p.sendMessage(prefix + " " + FunReferral.getLanguageString("playerMilestoneCongrat").replaceAll("%milestone%", name));
			
			for(String cmds : reward.getCommands()) {
				String newCmds = cmds.replaceAll("%player%", p.getName());
				
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newCmds);
			}
		}
	}
}
